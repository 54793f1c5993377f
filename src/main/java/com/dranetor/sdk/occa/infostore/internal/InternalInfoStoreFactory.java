/*
 * One shared IOCCAFactory whose products are info stores: each query sends its statement to the
 * service manager on the logon's APS, wraps each returned PropertyBag row as an info object and
 * collects them, in returned order, in an ArrayList-backed result.
 */
package com.dranetor.sdk.occa.infostore.internal;

import com.dranetor.celib.properties.PropertyBag;
import com.dranetor.enterprise.ocaframework.OCAFrameworkException;
import com.dranetor.enterprise.ocaframework.ServiceMgrFactory;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.infostore.IInfoObject;
import com.dranetor.sdk.occa.infostore.IInfoObjects;
import com.dranetor.sdk.occamgr.internal.IOCCAFactory;

import java.util.ArrayList;

public final class InternalInfoStoreFactory {
    private static final IOCCAFactory m_factory = (server, logon) -> (IInternalInfoStore) statement -> {
        InfoObjects objs = new InfoObjects();
        try {
            // The server argument plays no part; queries always go to the logon's APS.
            for (PropertyBag row : ServiceMgrFactory.getServiceMgr().query(logon.getAPSName(), statement)) {
                objs.add(() -> row);
            }
        } catch (OCAFrameworkException e) {
            throw new SDKException.ServiceFailure("InfoStore", logon.getAPSName(), e);
        }
        return objs;
    };

    public static IOCCAFactory getFactory() {
        return m_factory;
    }

    private static class InfoObjects extends ArrayList<IInfoObject> implements IInfoObjects {
    }
}
