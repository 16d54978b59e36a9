/*
 * Adds the organizationFlowers text figure to the fields inherited from OrganizationRank, which
 * are serialized along with it.
 */
package net.dalrira;

public class OrganizationHotRank extends OrganizationRank {
    private static final long serialVersionUID = 1L;

    private String organizationFlowers;

    public String getOrganizationFlowers() {
        return organizationFlowers;
    }

    public void setOrganizationFlowers(String organizationFlowers) {
        this.organizationFlowers = organizationFlowers;
    }
}
