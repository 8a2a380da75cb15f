/*
 * A Jini lookup filter that keeps a service item when any one of its DAMLServiceDescription
 * entries covers the template. Covering means each template input and each template output finds a
 * matching parameter through that description's find methods. The first entry that covers the
 * template is enough, and a null template array puts no demand on that side.
 */
package com.bbn.abs.daml;

import net.jini.core.entry.Entry;
import net.jini.core.lookup.ServiceItem;
import net.jini.lookup.ServiceItemFilter;

/**
 * Passes a service item that advertises a DAMLServiceDescription with a matching parameter
 * for every input and every output of the template.
 */
public class DAMLEntryMatchFilter implements ServiceItemFilter {

	private DAMLServiceDescription template;

	public DAMLEntryMatchFilter (DAMLServiceDescription template) {
		this.template = template;
	}

	public boolean check (ServiceItem item) {
		Entry [] attribs = item.attributeSets;
		// An item with no attribute sets never passes.
		if (attribs == null) return false;
		for (int i = 0; i < attribs.length; i++) {
			if (attribs[i] instanceof DAMLServiceDescription && matches ((DAMLServiceDescription)attribs[i])) {
				return true;
			}
		}
		return false;
	}

	private boolean matches (DAMLServiceDescription desc) {
		if (template.inputs != null) {
			for (int i = 0; i < template.inputs.length; i++) {
				// One unmatched template parameter rejects this description, but check still tries
				// the item's other entries.
				if (desc.findMatchingInputParameter (template.inputs[i]) == null) return false;
			}
		}
		if (template.outputs != null) {
			for (int i = 0; i < template.outputs.length; i++) {
				if (desc.findMatchingOutputParameter (template.outputs[i]) == null) return false;
			}
		}
		return true;
	}
}
