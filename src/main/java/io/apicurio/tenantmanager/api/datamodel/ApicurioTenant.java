package io.apicurio.tenantmanager.api.datamodel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A tenant as the tenant manager describes it; status READY, TO_BE_DELETED or DELETED.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApicurioTenant {

    public String tenantId;
    public String name;
    public String createdBy;
    public String createdDate;
    public String status;
}
