package com.bbn.abs.coabs.coax.daml;

import java.io.Serializable;

/*	Container class to hold arbitrary Java object associated with DAML request. */

public class Subscription implements Serializable
{
	static final long serialVersionUID = 0L;

	Object	subscription;

	public Subscription()
	{
		// A null subscription makes toString throw.
		subscription = new RequestSensorData ();
	}

	public Object getSubscription()
	{
		return subscription;
	}

	public void setSubscription(Object subscription)
	{
		this.subscription = subscription;
	}

	public String toString ()
	{
		return subscription.toString ();
	}
}
