/*
 * Holds two constant int arrays of three and thirteen consecutive values; the second array picks
 * up right after the first one ends.
 */
package app.crop;

public abstract class CropAttrIds {
    public static final int[] ATTR_IDS_SMALL = {2130969232, 2130969233, 2130969234};
    public static final int[] ATTR_IDS_LARGE = {2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247};
}
