/*
 * Checks that push wraps a body of [1,2] as {"push":[1,2]}, and that writing to a null stream
 * fails with a WebApplicationException carrying status 500.
 */
package alnelin.pushissuer_0_1;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;

import javax.ws.rs.WebApplicationException;

import org.junit.Test;

public class PushIssuerTest {
  @Test
  public void push() {
    RestResponseStream stream = new PushIssuer().new RestServiceProviderImpl4TalendJob().push("[1,2]");
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    stream.write(output);
    assertEquals("{\"push\":[1,2]}", output.toString());
    try {
      // Reaching fail() means no exception was thrown, so the test fails.
      stream.write(null);
      fail();
    } catch (WebApplicationException ex) {
      assertEquals(500, ex.getResponse().getStatus());
    }
  }
}
