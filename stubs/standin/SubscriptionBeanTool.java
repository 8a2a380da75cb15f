/*
 * Stand-in for the bean tool that hosts the coax bean editors (own code): it does the
 * tool's part for a Subscription bean. It opens a property sheet on a new Subscription,
 * whose subscription row runs the subscription wizard (SubscriptionBeanEditor); once the
 * sheet is closed, it hands the configured request's service to a SimpleASWClientAgent and
 * executes the request with that agent as sender. The agent prints the report that comes back.
 */
package standin;

import com.bbn.abs.coabs.coax.bean.BBNPropertySheet;
import com.bbn.abs.coabs.coax.daml.Executable;
import com.bbn.abs.coabs.coax.daml.SimpleASWClientAgent;
import com.bbn.abs.coabs.coax.daml.Subscription;

public class SubscriptionBeanTool {

    public static void main(String[] args) {
        Subscription subscription = new Subscription();
        // Modeless, so that the wizard's ownerless steps 2 and 3 take input: wait until it closes.
        BBNPropertySheet sheet = new BBNPropertySheet(false, subscription, 20, 20, null);
        sheet.setVisible(true);
        while (sheet.isVisible()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        Executable request = (Executable) subscription.getSubscription();
        if (request.getServiceRep() == null) {
            System.out.println("No service was chosen for " + request + "; nothing to execute.");
            System.exit(0);
        }
        SimpleASWClientAgent client = new SimpleASWClientAgent();
        client.setFoundService(request.getServiceRep(), request.getServiceDescription());
        request.execute(client.getAgentRep());
    }
}
