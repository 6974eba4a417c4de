/*
 * Read-only source of client settings: version strings, terminal and software identifiers, project
 * name, log text, a login mode code and product rights.
 */
package datamodel;

import java.util.List;

public interface WindConfig {

    String getLastVersion();

    String getVersion();

    String getTerminalType();

    String getTerminalFlag();

    String getSoftWareType();

    String getProjectName();

    String getLogInfo();

    int getLoginModel();
    
    List<String> getProductRights();

}
