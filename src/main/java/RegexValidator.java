/**
 * A RegexMatcher under another name; it matches the same way.
 */
public final class RegexValidator extends RegexMatcher {

    public RegexValidator(String pattern) {
        super(pattern);
    }
}
