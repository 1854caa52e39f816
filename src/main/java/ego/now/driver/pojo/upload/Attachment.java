/*
 * Describes one uploaded file by link, name and file type, with an optional vehicle id. Equality
 * compares links only, and isForCar marks which file types concern a vehicle.
 */
package ego.now.driver.pojo.upload;

import com.ixlanex.enums.FileType;

import java.io.Serializable;

public class Attachment implements Serializable {
    public String link;
    public String fileName;

    public String vehicleId;

    public FileType fileType;

    public Attachment(String link, String fileName, FileType fileType) {
        this.link = link;
        this.fileName = fileName;
        this.fileType = fileType;
    }

    public Attachment(String link, String fileName, FileType fileType, String vehicleId) {
        this(link, fileName, fileType);
        this.vehicleId = vehicleId;
    }

    @Override
    public boolean equals(Object obj) {
        // A non-null link is required here, since it is dereferenced directly. Any other kind of
        // object falls back to identity comparison.
        if (obj instanceof Attachment) {
            return link.equals(((Attachment) obj).link);
        }
        return super.equals(obj);
    }

    public boolean isForCar() {
        if (fileType == null) {
            return false;
        }

        // The four vehicle cases fall through to a single return true. Any other type leaves the
        // switch and reaches return false.
        switch (fileType) {
            case car:
            case insurance:
            case registration:
            case delegationOrLease:
                return true;
        }

        return false;
    }
}
