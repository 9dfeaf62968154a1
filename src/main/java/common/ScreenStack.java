/*
 * Holds the names of the screens that back navigation returns to.
 */
package common;

import java.util.Stack;

public class ScreenStack {
    public final Stack<String> stack = new Stack<>();
}
