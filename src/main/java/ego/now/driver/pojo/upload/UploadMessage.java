/*
 * Serializable progress or error report for a file upload; finishAllUploads starts false.
 */
package ego.now.driver.pojo.upload;

import java.io.Serializable;

public class UploadMessage implements Serializable {
    public int progress;
    public String fileName;
    public String vehicleId;
    public String errorMessage;
    public boolean error;
    public boolean finishAllUploads = false;
}
