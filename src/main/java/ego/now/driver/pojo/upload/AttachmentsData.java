/*
 * Holds a list of attachments in insertion order. addAttachment first drops an entry with the same
 * file type, so re-adding a type replaces it, moved to the end. getNext peeks at the head.
 */
package ego.now.driver.pojo.upload;

import com.google.android.gms.common.util.CollectionUtils;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class AttachmentsData implements Serializable {
    public List<Attachment> data = new LinkedList<>();

    public Attachment getNext() {
        if (CollectionUtils.isEmpty(data)) {
            return null;
        }

        // A fresh iterator is created on each call, so this returns the first element without
        // consuming it. Repeated calls give the same attachment.
        if (data.listIterator().hasNext()) {
            return data.listIterator().next();
        } else {
            return null;
        }
    }


    public void removeAttachment(Attachment att) {

        if (CollectionUtils.isEmpty(data)) {
            return;
        }

        Attachment tmp = null;
        for (Attachment a : data) {
            // Only the first entry with a matching type is removed. Entries whose type is null
            // never match, so untyped attachments simply accumulate.
            if (a.fileType != null && a.fileType.equals(att.fileType)) {
                tmp = a;
                break;
            }
        }
        if (tmp != null) {
            data.remove(tmp);
        }
    }


    public void addAttachment(Attachment attachment) {

        removeAttachment(attachment);
        data.add(attachment);

    }
}
