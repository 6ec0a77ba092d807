/*
 * Serves one POST endpoint through a JAX-RS HTTP server and answers with the request body wrapped
 * as the value of a "push" JSON field. The loop process reads the request and response stream from
 * the shared global map. It writes the opening part and the body, and leaves the closing brace in
 * the map under restResponseWrappingClosure rather than writing it.
 */
package alnelin.pushissuer_0_1;

import java.io.OutputStream;
import java.sql.Connection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.POST;
import javax.ws.rs.Path;

import org.jboss.resteasy.plugins.server.sun.http.SunHttpJaxrsServer;

public class PushIssuer {
  Map<String, Object> context = new HashMap<>();

  void tRESTRequest_1_LoopProcess(Map<String, Object> globalMap) throws Exception {
    Map request = (Map) globalMap.get("restRequest");
    OutputStream output = (OutputStream) globalMap.get("restResponseStream");
    // For a body of [1,2] this writes {"push":[1,2] using the platform default charset.
    output.write(("{\"push\":" + request.get("body")).getBytes());
    globalMap.put("restResponseWrappingClosure", "}");
  }

  @Path("/")
  public class RestServiceProviderImpl4TalendJob {
    final PushIssuer job = PushIssuer.this;

    @POST
    public RestResponseStream push(String body) {
      return new RestResponseStream(this, Collections.singletonMap("body", body));
    }

    void populateRequestWithJobContext(Map<String, Object> globalMap, PushIssuer job) {
      // Context entries overwrite any global map entries with the same key.
      globalMap.putAll(job.context);
    }

    void closePassedDataSourceConnections(Map<String, Object> globalMap) {
      for (Object value : globalMap.values()) {
        if (value instanceof Connection) {
          try {
            ((Connection) value).close();
          } catch (Exception e) {
          }
        }
      }
    }
  }

  public static void main(String[] args) {
    SunHttpJaxrsServer server = new SunHttpJaxrsServer();
    // The resource is an inner class, so a PushIssuer instance must exist to create it.
    server.getDeployment().getResources().add(new PushIssuer().new RestServiceProviderImpl4TalendJob());
    server.start();
  }
}
