package X;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The world's countries with their names in a language.
 */
public class CountryRepository {
    public List<CountryEntry> getCountries(String languageTag) {
        Locale language = Locale.forLanguageTag(languageTag);
        ArrayList<CountryEntry> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            countries.add(new CountryEntry(new Locale("", code).getDisplayCountry(language), code));
        }
        Collections.sort(countries, (a, b) -> a.name.compareTo(b.name));
        return countries;
    }

    public String getCountryName(LocaleFormatter localeFormatter, String code) {
        return new Locale("", code).getDisplayCountry(localeFormatter.locale);
    }
}
