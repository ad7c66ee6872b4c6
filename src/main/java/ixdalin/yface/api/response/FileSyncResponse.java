/*
 * Holds an update URL string and the date of that update.
 */
package ixdalin.yface.api.response;

import java.util.Date;

public class FileSyncResponse {

    public String updateUrl;
    public Date updatedDate;

}
