package X;

/**
 * Which currency list to fetch, in which language.
 */
public class CurrencyListQuery {
    public final String list;
    public final String language;

    private CurrencyListQuery(String list, String language) {
        this.list = list;
        this.language = language;
    }

    public static CurrencyListQuery create(String list, String language, String region, String version) {
        return new CurrencyListQuery(list, language);
    }
}
