/*
 * Carries two public text values, code and label_id, null until assigned.
 */
package net.dalrira;

public class OrgAddLabelEvent {
    public String code;
    public String label_id;
}
