/* Stand-in for the agent grid library (own code, not the original): a legacy weather service.
 * Answers KQML-style forecasts from the small table in places.txt beside this class. */
package com.globalinfotek.coabsgrid.examples.wrapping;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class LegacyWeatherService {
    private final List<String[]> places = new ArrayList<>();

    public LegacyWeatherService() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("places.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    places.add(line.split("\\|"));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** City ignores case and spaces; state and country ignore case. */
    public String getForecast(String city, String state, String country) {
        String c = squash(city);
        for (String[] p : places) {
            if (squash(p[0]).equals(c) && p[1].equalsIgnoreCase(state) && p[2].equalsIgnoreCase(country)) {
                return forecast(p);
            }
        }
        return "(sorry :content \"No forecast for " + city + ", " + state + ", " + country + "\")";
    }

    /** The nearest place within one degree on both axes. */
    public String getForecast(String latitude, String longitude) {
        String[] best = null;
        try {
            double lat = Double.parseDouble(latitude);
            double lon = Double.parseDouble(longitude);
            double bestDist = Double.MAX_VALUE;
            for (String[] p : places) {
                double dLat = Math.abs(Double.parseDouble(p[3]) - lat);
                double dLon = Math.abs(Double.parseDouble(p[4]) - lon);
                double dist = dLat * dLat + dLon * dLon;
                if (dLat <= 1 && dLon <= 1 && dist < bestDist) {
                    best = p;
                    bestDist = dist;
                }
            }
        } catch (NumberFormatException | NullPointerException e) {
            best = null;
        }
        if (best == null) {
            return "(sorry :content \"No forecast for latitude " + latitude + ", longitude " + longitude + "\")";
        }
        return forecast(best);
    }

    private static String forecast(String[] p) {
        return "(tell :content (forecast"
            + " :place " + value(p[0] + ", " + p[1] + ", " + p[2])
            + ":skyCondition " + value(p[5])
            + ":currentTemperature " + value(p[6] + "F")
            + ":relativeHumidity " + value(p[7] + "%")
            + ":windEvent " + value(p[8])
            + "))";
    }

    /** A value followed by one space, quoted only when it holds a space. */
    private static String value(String v) {
        return (v.indexOf(' ') >= 0 ? "\"" + v + "\"" : v) + " ";
    }

    private static String squash(String s) {
        return s == null ? null : s.replace(" ", "").toLowerCase();
    }
}
