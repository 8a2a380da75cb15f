/* Stand-in for the agent grid library (own code, not the original): example message map.
 * A Jini entry holding named example messages ({name, text} pairs) that an agent advertises;
 * nothing here displays them. */
package com.globalinfotek.coabsgrid.serviceui;

import net.jini.entry.AbstractEntry;

public class MessageMap extends AbstractEntry {
    public String[][] messages;

    public MessageMap() {
    }

    public MessageMap(String[][] messages) {
        this.messages = messages;
    }
}
