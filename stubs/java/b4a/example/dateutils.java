/* Stand-in for B4A's DateUtils code module, which this app names only as a field type. */
package b4a.example;

public class dateutils {
}
