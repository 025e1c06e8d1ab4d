/*
 * Value holder for a list of log requests, with equality defined against the BatchedLogRequest
 * type. It therefore equals any BatchedLogRequest whose getLogRequests returns an equal list.
 */
package app.transport;

import androidx.annotation.NonNull;

import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.android.datatransport.cct.internal.LogRequest;
import com.google.firebase.encoders.annotations.Encodable;

import java.util.List;

public final class AutoBatchedLogRequest extends BatchedLogRequest {
    public final List<LogRequest> logRequests;

    public AutoBatchedLogRequest(List<LogRequest> logRequests) {
        super();
        // Rejecting null here lets equals, hashCode and toString use the list without null checks.
        if(logRequests == null) {
            throw new NullPointerException("Null logRequests");

        }

        this.logRequests = logRequests;
    }

    @Override  // com.google.android.datatransport.cct.internal.BatchedLogRequest
    public boolean equals(Object other) {
        boolean result = true;
        if(other == this) {
            return true;
        }

        if(!(other instanceof BatchedLogRequest)) {
            return false;
        }

        if(!this.logRequests.equals(((BatchedLogRequest)other).getLogRequests())) {
            result = false;
        }

        return result;
    }

    @Override  // com.google.android.datatransport.cct.internal.BatchedLogRequest
    @Encodable.Field(name = "logRequest") @NonNull public List<LogRequest> getLogRequests() {
        return this.logRequests;
    }

    @Override  // com.google.android.datatransport.cct.internal.BatchedLogRequest
    public int hashCode() {
        // Equal lists give equal hashes, which keeps hashCode consistent with equals.
        return this.logRequests.hashCode() ^ 1000003;
    }

    @Override  // com.google.android.datatransport.cct.internal.BatchedLogRequest
    public String toString() {
        return "BatchedLogRequest{logRequests=" + this.logRequests + "}";
    }
}
