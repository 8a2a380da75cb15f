/*
 * Stand-in (own code, not the original library) for the bean property sheet that
 * BBNPropertySheet extends. It shows one row per read/write property of the target bean, each
 * with the property's editor (combo box for tags, button for a custom editor, text field
 * otherwise), writes edits back through the setter and then hands the bean to the sheet's editor.
 */
package com.bbn.openmap.tools.beanbox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.Method;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class GenericPropertySheet extends JDialog {

    /** The bean whose properties are shown. */
    protected Object targetBean;
    /** Where the sheet is placed (x and y are used by init). */
    protected Rectangle bounds;
    /** When set, receives setValue(targetBean) after every property change. */
    protected PropertyEditor editor;
    /** Number of editor rows shown; set before setFrameSize is called. */
    protected int numEditorsToDisplay;

    private final JPanel propertySheetPanel = new JPanel(new GridLayout(0, 2, 4, 4));
    // True while a row's component is refreshed, so the refresh is not taken as an edit.
    private boolean refreshing;

    public GenericPropertySheet(boolean isModal, String title) {
        super((Window) null, title);
        setModal(isModal);
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        getContentPane().add(propertySheetPanel, BorderLayout.CENTER);
    }

    /** Places the sheet, titles it with the bean's display name and builds the rows. */
    public void init() {
        if (bounds != null) {
            setLocation(bounds.x, bounds.y);
        }
        buildRows();
    }

    public JPanel getPropertySheetPanel() {
        return propertySheetPanel;
    }

    /** Shows another bean's properties. */
    public void setTarget(Object bean) {
        targetBean = bean;
        buildRows();
    }

    /** Sizes the sheet once the rows are built; subclasses may override. */
    protected void setFrameSize() {
        pack();
    }

    private void buildRows() {
        Object bean = targetBean;
        BeanInfo info;
        try {
            info = Introspector.getBeanInfo(bean.getClass());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        setTitle(info.getBeanDescriptor().getDisplayName());
        propertySheetPanel.removeAll();
        int rows = 0;
        for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
            if (pd.getReadMethod() != null && pd.getWriteMethod() != null
                    && addRow(bean, pd)) {
                rows++;
            }
        }
        propertySheetPanel.revalidate();
        propertySheetPanel.repaint();
        numEditorsToDisplay = rows;
        setFrameSize();
    }

    /** Adds a label and editor component for pd; false when the property has no editor. */
    private boolean addRow(Object bean, PropertyDescriptor pd) {
        PropertyEditor pe = pd.createPropertyEditor(bean);
        if (pe == null) {
            pe = PropertyEditorManager.findEditor(pd.getPropertyType());
        }
        if (pe == null) {
            return false;
        }
        try {
            pe.setValue(pd.getReadMethod().invoke(bean));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        JComponent comp = createEditorComponent(pe);
        final PropertyEditor rowEditor = pe;
        final Method setter = pd.getWriteMethod();
        pe.addPropertyChangeListener(evt -> {
            try {
                setter.invoke(bean, rowEditor.getValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
            refresh(comp, rowEditor);
            if (editor != null) {
                editor.setValue(bean);
            }
        });
        propertySheetPanel.add(new JLabel(pd.getDisplayName()));
        propertySheetPanel.add(comp);
        return true;
    }

    private JComponent createEditorComponent(PropertyEditor pe) {
        String[] tags = pe.getTags();
        if (tags != null) {
            JComboBox<String> combo = new JComboBox<>(tags);
            combo.setSelectedItem(pe.getAsText());
            combo.addActionListener(e -> {
                if (!refreshing) {
                    pe.setAsText((String) combo.getSelectedItem());
                }
            });
            return combo;
        }
        if (pe.supportsCustomEditor()) {
            JButton button = new JButton(pe.getAsText());
            button.addActionListener(e -> showCustomEditor(pe));
            return button;
        }
        JTextField field = new JTextField(pe.getAsText(), 10);
        field.addActionListener(e -> applyText(field, pe));
        field.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                applyText(field, pe);
            }
        });
        return field;
    }

    /** Passes the field's text to the editor, restoring the editor's text if it is refused. */
    private void applyText(JTextField field, PropertyEditor pe) {
        String text = field.getText();
        if (text.equals(pe.getAsText())) {
            return;
        }
        try {
            pe.setAsText(text);
        } catch (IllegalArgumentException e) {
            field.setText(pe.getAsText());
        }
    }

    private void showCustomEditor(PropertyEditor pe) {
        Component c = pe.getCustomEditor();
        if (c instanceof Window) {
            c.setVisible(true);
        } else {
            JDialog dialog = new JDialog(this, getTitle(), true);
            dialog.getContentPane().add(c);
            dialog.pack();
            dialog.setLocationRelativeTo(this);
            dialog.setVisible(true);
            dialog.getContentPane().remove(c);
            dialog.dispose();
        }
    }

    /** Shows the editor's current text in the row's component. */
    private void refresh(JComponent comp, PropertyEditor pe) {
        refreshing = true;
        try {
            if (comp instanceof JComboBox) {
                ((JComboBox<?>) comp).setSelectedItem(pe.getAsText());
            } else if (comp instanceof JButton) {
                ((JButton) comp).setText(pe.getAsText());
            } else {
                ((JTextField) comp).setText(pe.getAsText());
            }
        } finally {
            refreshing = false;
        }
    }
}
