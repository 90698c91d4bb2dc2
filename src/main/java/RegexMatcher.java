import java.util.regex.Pattern;

/**
 * Matches the whole text against a regular expression.
 */
public class RegexMatcher {

    private Pattern pattern;

    public RegexMatcher(String pattern) {
        // Compiled once here, so a bad pattern throws at construction.
        this.pattern = Pattern.compile(pattern);
    }

    public boolean matches(String text) {
        // matches() needs the whole text to fit, unlike find().
        return pattern.matcher(text).matches();
    }
}
