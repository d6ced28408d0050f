/*
 * Wraps a byte array, checked with checkNotNull, as a Resource sized by its length; get returns
 * the stored array itself and release does nothing.
 */
package app.resource;

import util.Preconditions;
import resource.Resource;

public class BytesResource implements Resource {
    private final byte[] data;
    public BytesResource(byte[] data) {
        this.data = (byte[]) Preconditions.checkNotNull(data);
    }

    @Override
    public int getSize() {
        return this.data.length;
    }
    @Override
    public byte[] get() {
        return this.data;
    }
    @Override
    public void release() {}
    @Override
    public Class getResourceClass() {
        return byte[].class;
    }
}
