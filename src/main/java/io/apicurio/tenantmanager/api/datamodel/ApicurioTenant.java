package io.apicurio.tenantmanager.api.datamodel;

public class ApicurioTenant {

    public String tenantId;
    public String name;
    public String status;
}
