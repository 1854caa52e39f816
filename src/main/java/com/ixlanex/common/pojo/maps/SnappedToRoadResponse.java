package com.ixlanex.common.pojo.maps;

import java.io.Serializable;

/**
 * Reply of the snap-to-roads service; no member of it is read yet.
 */
public class SnappedToRoadResponse implements Serializable {
}
