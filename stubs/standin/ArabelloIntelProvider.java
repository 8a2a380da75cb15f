/*
 * Stand-in for Arabello-Intel's sensor report subscription service, another organisation's
 * agent (own code). It registers on the grid with a CoABS agent description and the DAML
 * description of its documents (http://daml.provider.example/coax/2002/5/, which the web
 * stand-in serves; start it with -Dhttp.proxyHost=localhost -Dhttp.proxyPort=8082), and
 * answers each subscription query with a sensor report computed from the query: a track of
 * the asked classification at the middle of the asked region and time interval, sent as the
 * grounding's output message describes it, with itself as sender.
 */
package standin;

import com.bbn.abs.daml.DAMLServiceDescription;
import com.bbn.abs.daml.DAMLServiceParser;
import com.bbn.abs.daml.JenaUtilities;
import com.globalinfotek.coabsgrid.AgentRegistrationHelper;
import com.globalinfotek.coabsgrid.BasicMessage;
import com.globalinfotek.coabsgrid.Message;
import com.globalinfotek.coabsgrid.MessageListener;
import com.globalinfotek.coabsgrid.entry.CoABSAgentDescription;
import com.globalinfotek.coabsgrid.util.DefaultJiniEntries;

import java.io.IOException;
import java.net.URL;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArabelloIntelProvider implements MessageListener {

    static final String DOCUMENTS = "http://daml.provider.example/coax/2002/5/";
    static final String BBN = "http://daml.bbn.com/coax/2002/5/";
    static final String[] KEYS = { "sensorRegion", "queryTimeInterval", "sensorObjectClassification" };

    private final AgentRegistrationHelper reg;
    private int reports = 0;

    public ArabelloIntelProvider() throws IOException, ClassNotFoundException {
        reg = new AgentRegistrationHelper("Arabello-Intel");
        reg.addMessageListener(this);
        CoABSAgentDescription desc = reg.getCoABSAgentDescription();
        desc.ontologies = new String[] { "asw" };
        desc.acls = new String[] { "fipa" };
        reg.addAdvertisedCapabilities(DefaultJiniEntries.create(desc));

        DAMLServiceDescription damlDesc = new DAMLServiceDescription();
        damlDesc.serviceDescription = new URL(DOCUMENTS + "ArabelloIntelSubscribeService.daml");
        damlDesc.serviceProfile = new URL(DOCUMENTS + "ArabelloIntelSubscribeProfile.daml");
        damlDesc.serviceGrounding = new URL(DOCUMENTS + "ArabelloIntelSubscribeGridGrounding.daml");
        DAMLServiceParser.fillInDamlServiceDescription(damlDesc);
        reg.addAdvertisedCapability(damlDesc);
        reg.registerAgent("Registration-Message");
        System.out.println("Arabello-Intel registered; waiting for subscriptions.");
    }

    public synchronized void messageAdded(Message msg) {
        System.out.println("******* Arabello-Intel RECEIVED MESSAGE *******\n" + msg);
        String[] values = queryValues(msg.getRawText());
        if (values == null || msg.getSenderAgentRep() == null) {
            System.out.println("*** Not a subscription query with a sender; ignored.");
            return;
        }
        String text = "(inform :content (report :sensorReport \"" + report(values) + "\" ))";
        try {
            msg.getSenderAgentRep().addMessage(new BasicMessage(msg.getSenderServiceRep().getName(), reg.getAgentRep(), "fipa", text));
            System.out.println("*** Sent sensor report " + reports + " to " + msg.getSenderServiceRep().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The values of the three keys in the query's content, in the order of KEYS, or null when
     * a key is missing. A value runs up to the next key or to the end of the content.
     */
    static String[] queryValues(String text) {
        String query = JenaUtilities.getKeywordValueFromString(text, "content");
        if (query == null) {
            return null;
        }
        query = query.substring(0, query.lastIndexOf(')'));
        Matcher keys = Pattern.compile(":(" + String.join("|", KEYS) + ")\\s").matcher(query);
        String[] values = new String[KEYS.length];
        int key = -1;
        int valueStart = 0;
        boolean more;
        do {
            more = keys.find();
            if (key > -1) {
                values[key] = query.substring(valueStart, more ? keys.start() : query.length()).trim();
            }
            if (more) {
                key = Arrays.asList(KEYS).indexOf(keys.group(1));
                valueStart = keys.end();
            }
        } while (more);
        return Arrays.asList(values).contains(null) ? null : values;
    }

    /** A DAML document holding one FIPAMessage whose content is the computed sensor report. */
    private String report(String[] values) {
        double[] position = centre(values[0]);
        LocalDateTime[] interval = timePoints(values[1]);
        LocalDateTime time = interval.length == 2
            ? interval[0].plusSeconds(ChronoUnit.SECONDS.between(interval[0], interval[1]) / 2)
            : LocalDateTime.now();
        String classification = values[2].length() > 0 ? values[2] : "WaterVehicle";
        reports++;
        return "<?xml version='1.0' encoding='ISO-8859-1'?>\n"
            + "<rdf:RDF xmlns:rdf='http://www.w3.org/1999/02/22-rdf-syntax-ns#'"
            + " xmlns:FIPAAgent='" + BBN + "FIPAAgent.daml#' xmlns:asw='" + BBN + "asw.daml#'"
            + " xmlns:Kestrel-TIME='" + BBN + "Kestrel-TIME.daml#'>\n"
            + "<FIPAAgent:FIPAMessage rdf:ID='report-" + reports + "'>\n"
            + "  <FIPAAgent:sender>Arabello-Intel</FIPAAgent:sender>\n"
            + "  <FIPAAgent:messageContent>\n"
            + "    <asw:SensorReport>\n"
            + "      <asw:objectTrackID>AI-" + reports + "</asw:objectTrackID>\n"
            + "      <asw:objectClassification rdf:resource='" + BBN + "vehicles.daml#" + classification + "'/>\n"
            + "      <asw:sensorEventTime>\n"
            + "        <Kestrel-TIME:Time-Point>\n"
            + "          <Kestrel-TIME:year>" + time.getYear() + "</Kestrel-TIME:year>\n"
            + "          <Kestrel-TIME:month>" + time.getMonthValue() + "</Kestrel-TIME:month>\n"
            + "          <Kestrel-TIME:day>" + time.getDayOfMonth() + "</Kestrel-TIME:day>\n"
            + "          <Kestrel-TIME:hour>" + time.getHour() + "</Kestrel-TIME:hour>\n"
            + "          <Kestrel-TIME:minute>" + time.getMinute() + "</Kestrel-TIME:minute>\n"
            + "          <Kestrel-TIME:second>" + time.getSecond() + "</Kestrel-TIME:second>\n"
            + "        </Kestrel-TIME:Time-Point>\n"
            + "      </asw:sensorEventTime>\n"
            + "      <asw:sensorPosition>\n"
            + "        <asw:Position>\n"
            + "          <asw:latitude>" + Math.round(position[0] * 1000) / 1000.0 + "</asw:latitude>\n"
            + "          <asw:longitude>" + Math.round(position[1] * 1000) / 1000.0 + "</asw:longitude>\n"
            + "        </asw:Position>\n"
            + "      </asw:sensorPosition>\n"
            + "    </asw:SensorReport>\n"
            + "  </FIPAAgent:messageContent>\n"
            + "</FIPAAgent:FIPAMessage>\n"
            + "</rdf:RDF>";
    }

    /**
     * The mean latitude and longitude of the region's coordinates, in decimal degrees. Each
     * coordinate of the region's DAML is a latitude and then a longitude, in degrees, minutes
     * and seconds.
     */
    static double[] centre(String region) {
        Matcher dms = Pattern.compile("degrees>(-?\\d+)<.*?minutes>(\\d+)<.*?seconds>(\\d+)<", Pattern.DOTALL).matcher(region);
        List<Double> degrees = new ArrayList<Double>();
        while (dms.find()) {
            double d = Integer.parseInt(dms.group(1));
            double fraction = Integer.parseInt(dms.group(2)) / 60.0 + Integer.parseInt(dms.group(3)) / 3600.0;
            degrees.add(dms.group(1).startsWith("-") ? d - fraction : d + fraction);
        }
        double[] centre = new double[2];
        int points = degrees.size() / 2;
        for (int i = 0; i < points * 2; i++) {
            centre[i % 2] += degrees.get(i) / points;
        }
        return centre;
    }

    /** The time points of the interval's DAML, in order. */
    static LocalDateTime[] timePoints(String interval) {
        Matcher tp = Pattern.compile("year>(\\d+)<.*?month>(\\d+)<.*?day>(\\d+)<.*?hour>(\\d+)<.*?minute>(\\d+)<.*?second>(\\d+)<",
                                     Pattern.DOTALL).matcher(interval);
        List<LocalDateTime> points = new ArrayList<LocalDateTime>();
        while (tp.find()) {
            int[] f = new int[6];
            for (int i = 0; i < 6; i++) {
                f[i] = Integer.parseInt(tp.group(i + 1));
            }
            points.add(LocalDateTime.of(f[0], f[1], f[2], f[3], f[4], f[5]));
        }
        return points.toArray(new LocalDateTime[0]);
    }

    public static void main(String[] args) throws Exception {
        new ArabelloIntelProvider();
    }
}
