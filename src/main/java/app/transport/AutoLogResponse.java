/*
 * Value holder for one long, equal to any LogResponse whose getNextRequestWaitMillis returns the
 * same value.
 */
package app.transport;

import com.google.android.datatransport.cct.internal.LogResponse;

public final class AutoLogResponse extends LogResponse {
    public final long nextRequestWaitMillis;

    public AutoLogResponse(long nextRequestWaitMillis) {
        super();
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public boolean equals(Object other) {
        boolean result = true;
        if(other == this) {
            return true;
        }

        if(!(other instanceof LogResponse)) {
            return false;
        }

        if(this.nextRequestWaitMillis != ((LogResponse)other).getNextRequestWaitMillis()) {
            result = false;
        }

        return result;
    }

    @Override
    public long getNextRequestWaitMillis() {
        return this.nextRequestWaitMillis;
    }

    @Override
    public int hashCode() {
        long value = this.nextRequestWaitMillis;
        // XORs the high and low 32 bits, then XORs with 1000003. Example: 5000 has a zero high
        // half, so the hash is 5000 ^ 1000003 = 1003979.
        return ((int)(value ^ value >>> 0x20)) ^ 1000003;
    }

    @Override
    public String toString() {
        return "LogResponse{nextRequestWaitMillis=" + this.nextRequestWaitMillis + "}";
    }
}
