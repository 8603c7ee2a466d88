/* Stand-in for Google's Task API (not served by the registries here): a task's completion listener. */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
	void onComplete(Task<TResult> task);
}
