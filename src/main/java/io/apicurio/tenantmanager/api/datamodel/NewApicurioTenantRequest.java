/*
 * Three public string fields, tenant id, name and creator, with no behaviour.
 */
package io.apicurio.tenantmanager.api.datamodel;

public class NewApicurioTenantRequest {

    public String tenantId;
    public String name;
    public String createdBy;
}
