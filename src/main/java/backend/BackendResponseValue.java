/*
 * Concrete BackendResponse whose status must be non-null. Equality requires the same status and
 * the same wait, and holds against any BackendResponse implementation.
 */
package backend;

public final class BackendResponseValue extends BackendResponse {

    public final BackendResponse.Status status;
    public final long nextRequestWaitMillis;

    public BackendResponseValue(BackendResponse.Status status, long nextRequestWaitMillis) {
        // A null status throws NullPointerException("Null status") before any field is set.
        if (status != null) {
            this.status = status;
            this.nextRequestWaitMillis = nextRequestWaitMillis;
            return;
        }
        throw new NullPointerException("Null status");
    }

    @Override
    public long nextRequestWaitMillis() {
        return this.nextRequestWaitMillis;
    }

    @Override
    public BackendResponse.Status status() {
        return this.status;
    }

    @Override
    public String toString() {
        return "BackendResponse{status=" + this.status + ", nextRequestWaitMillis=" + this.nextRequestWaitMillis + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BackendResponse)) {
            return false;
        }
        BackendResponse backendResponse = (BackendResponse) o;
        if (this.status.equals(backendResponse.status()) && this.nextRequestWaitMillis == backendResponse.nextRequestWaitMillis()) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same xor-and-multiply scheme as the request value class, with 1000003 as the
        // constant.
        int hashCode = (this.status.hashCode() ^ 1000003) * 1000003;
        long wait = this.nextRequestWaitMillis;
        // Folds the long into an int by xoring its high and low halves. For example, a wait of -1
        // gives 0xFFFFFFFF ^ 0xFFFFFFFF = 0, leaving the status part alone as the hash.
        return ((int) (wait ^ (wait >>> 32))) ^ hashCode;
    }
}
