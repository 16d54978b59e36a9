/*
 * Adds one text figure, organizationActivep, to the fields inherited from OrganizationRank;
 * serializing an instance writes the parent's fields too.
 */
package net.dalrira;

public class OrganizationActiveRank extends OrganizationRank {
    private static final long serialVersionUID = 1L;

    private String organizationActivep;

    public String getOrganizationActivep() {
        return organizationActivep;
    }

    public void setOrganizationActivep(String organizationActivep) {
        this.organizationActivep = organizationActivep;
    }
}
