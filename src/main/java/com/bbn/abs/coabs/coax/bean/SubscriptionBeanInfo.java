/*
 * Describes the Subscription bean to JavaBeans introspection: a descriptor with a short
 * description, a "subscription" property edited by SubscriptionBeanEditor, and icons in two sizes.
 * getPropertyDescriptors collects descriptors through localProperties, which adds each one with
 * the static property helpers.
 */
package com.bbn.abs.coabs.coax.bean;

import com.bbn.abs.coabs.coax.daml.Subscription;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * BeanInfo for the DAML Subscription bean.
 */
public class SubscriptionBeanInfo extends SimpleBeanInfo
{

    /**
     * Gets the bean's <code>BeanDescriptor</code>s.
     */
    public BeanDescriptor getBeanDescriptor()
    {
	return new BeanDescriptor(Subscription.class){
	    public String getShortDescription(){
		return "A DAML Subscription Bean";
	    }
	};
    }

    /**
     * Gets the bean's <code>PropertyDescriptor</code>s.
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
	ArrayList list = new ArrayList(10);
	localProperties(list);

	// A zero-length array argument makes toArray return an array sized to the list, so an empty
	// list gives an empty array.
	return (PropertyDescriptor[])list.toArray(new PropertyDescriptor[0]);
    }

    protected void localProperties(List ps){
	property(ps, "subscription", Subscription.class, SubscriptionBeanEditor.class);
    }

    /**
     * Adds a property without a custom editor by passing a null editor class.
     */
    protected static void property(List ps, String name, Class beanClass){
	property(ps, name, beanClass, null);
    }

    protected static void property(List ps, String name, Class beanClass, Class editorClass){
	try{
	    // The constructor throws if the bean lacks matching accessor methods; the empty catch then
	    // leaves the property out of the list.
	    PropertyDescriptor pd = new PropertyDescriptor(name, beanClass);
	    if(editorClass != null)
		pd.setPropertyEditorClass(editorClass);
	    ps.add(pd);
	}
	catch(Exception e){
	}
    }

    /**
     * Gets the bean's icon
     */
    public Image getIcon(int iconKind)
    {	
	Image image = null;
	// Any other icon kind returns null, meaning no icon.
	if ((iconKind == BeanInfo.ICON_COLOR_16x16) || (iconKind == BeanInfo.ICON_MONO_16x16))
	    {		
		image = loadImage(getImage16Location());			
	    }
	else if ((iconKind == BeanInfo.ICON_COLOR_32x32) || (iconKind == BeanInfo.ICON_MONO_32x32)) 
	    {			
		image = loadImage(getImage32Location());			
	    }	
	return image;
    }
    String getImage16Location(){
	return "/com/bbn/abs/coabs/coax/data/images/SubscriptionIcon16.gif";
    }
    String getImage32Location(){
	return "/com/bbn/abs/coabs/coax/data/images/SubscriptionIcon32.gif";
    }
}
