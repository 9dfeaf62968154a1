/*
 * One terms section, as TosConfig builds it: a styled title and a styled description.
 */
package X;

public class TosSection {
    public final BloksStyleSet title;
    public final BloksStyleSet description;

    public TosSection(BloksStyleSet title, BloksStyleSet description) {
        this.title = title;
        this.description = description;
    }
}
