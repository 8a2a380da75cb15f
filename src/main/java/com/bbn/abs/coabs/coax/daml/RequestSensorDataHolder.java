/*
 * Wraps one RequestSensorData, created with default values and replaceable through the setter;
 * toString returns a fixed label whatever the contents.
 */
package com.bbn.abs.coabs.coax.daml;

/**
 * holder for a RequestSensorData instance
 *
 */
public class RequestSensorDataHolder
{
    private RequestSensorData requestSensorData = new RequestSensorData();

    public RequestSensorData getRequestSensorData()
    {
        return requestSensorData;
    }   // getRequestSensorData()

    public void setRequestSensorData (RequestSensorData rsd)
    {
        requestSensorData = rsd;
    }
    public String toString()
    {
        return "[REGION]";
    }
}   //RequestSensorDataHolder
