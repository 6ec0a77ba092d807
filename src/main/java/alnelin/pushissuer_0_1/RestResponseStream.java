/*
 * Streams a REST response: puts the output stream and the request in a fresh per-call map, runs
 * the job's request loop on it, then writes any wrapping text the loop left there.
 */
package alnelin.pushissuer_0_1;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.StreamingOutput;

class RestResponseStream implements StreamingOutput {
  final PushIssuer.RestServiceProviderImpl4TalendJob owner;
  private final Map request;
  
  RestResponseStream(PushIssuer.RestServiceProviderImpl4TalendJob owner, Map request) {
    this.owner = owner;
    this.request = request;
  }

    public void write(OutputStream output) {
        Map<String, Object> globalMap = new HashMap<>();
        try {
            globalMap.put("restResponseStream", output);
            globalMap.put("restRequest", request);
            owner.populateRequestWithJobContext(globalMap,owner.job);
            owner.job.tRESTRequest_1_LoopProcess(globalMap);
            // The closing text is written only when the loop stored it under this key; without the
            // key nothing is appended.
            if( globalMap.containsKey("restResponseWrappingClosure") ) {
              String wrappingClosure = (String) globalMap.get("restResponseWrappingClosure");
              output.write( wrappingClosure.getBytes());
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            // Any Throwable, including errors, reaches the client as status 500.
            throw new WebApplicationException(ex, 500);
        } finally {
            // Runs after success or failure alike, always with this call's map.
            owner.closePassedDataSourceConnections(globalMap);
        }
    }
}
