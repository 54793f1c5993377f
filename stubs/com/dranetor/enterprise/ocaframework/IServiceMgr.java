// Stand-in for the OCA framework.
package com.dranetor.enterprise.ocaframework;

import com.dranetor.celib.properties.PropertyBag;

import java.util.List;

public interface IServiceMgr {
    String[] getClusterMembers(ServerSpec spec);
    String[] getActiveClusterMembers(ServerSpec spec);
    String[] getServiceNames(ServerSpec spec, String userURI, boolean consumersOnly) throws OCAFrameworkException;
    List<PropertyBag> query(String cmsName, String statement) throws OCAFrameworkException;
}
