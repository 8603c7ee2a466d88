/* Stand-in for the Dialogs library: a modal text input and a modal date dialog. */
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.widget.DatePicker;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

import java.util.Calendar;

public class InputDialog {
	public static final int INPUT_TYPE_NUMBERS = InputType.TYPE_CLASS_NUMBER;
	private String input = "";
	private int inputType = InputType.TYPE_CLASS_TEXT;

	public String getInput() {
		return input;
	}

	public void setInput(String input) {
		this.input = input;
	}

	public void setInputType(int inputType) {
		this.inputType = inputType;
	}

	private static void setIcon(AlertDialog dialog, Bitmap icon, BA ba) {
		if (icon != null)
			dialog.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
	}

	/** Returns the DialogResponse pressed; the text typed is then getInput. */
	public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
		EditText edit = new EditText(ba.activity);
		edit.setInputType(inputType);
		edit.setText(input);
		AlertDialog dialog = new AlertDialog.Builder(ba.activity).setTitle(title).setMessage(message).setView(edit).create();
		setIcon(dialog, icon, ba);
		int result = Msgbox.showAndWait(dialog, positive, cancel, negative);
		input = edit.getText().toString();
		return result;
	}

	public static class DateDialog {
		private final Calendar date = Calendar.getInstance();

		public void setDateTicks(long ticks) {
			date.setTimeInMillis(ticks);
		}

		public int getYear() {
			return date.get(Calendar.YEAR);
		}

		/** 1 to 12. */
		public int getMonth() {
			return date.get(Calendar.MONTH) + 1;
		}

		public int getDayOfMonth() {
			return date.get(Calendar.DAY_OF_MONTH);
		}

		/** Returns the DialogResponse pressed; the date picked is then getYear, getMonth and getDayOfMonth. */
		public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
			DatePickerDialog dialog = new DatePickerDialog(ba.activity, null, getYear(), getMonth() - 1, getDayOfMonth());
			dialog.setTitle(title);
			setIcon(dialog, icon, ba);
			int result = Msgbox.showAndWait(dialog, positive, cancel, negative);
			DatePicker picker = dialog.getDatePicker();
			date.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
			return result;
		}
	}
}
