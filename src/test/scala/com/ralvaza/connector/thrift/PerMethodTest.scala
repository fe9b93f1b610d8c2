/*
 * Uses the per-method client, where each method is a separate Finagle service from its Args to its
 * Result. A declared exception comes back inside the Result instead of failing the call. A filter
 * can be placed on one method alone. The per-method services can also be turned back into an
 * ordinary method interface whose calls fail with the declared exceptions.
 */
package com.ralvaza.connector.thrift

import com.ralvaza.connector.example.ConnectorExample.InMemoryConnectors
import com.ralvaza.connector.thrift.Loopback._
import com.twitter.finagle.{Service, SimpleFilter, Thrift}
import com.twitter.util.Future
import org.junit.Assert._
import org.junit.Test

class PerMethodTest {
  @Test def addResultCarriesTheDeclaredException(): Unit = serving(new InMemoryConnectors) { dest =>
    val serviceIface = Thrift.client.newServiceIface[ConnectorService.ServiceIface](dest, "per-method")
    // A successful Add has no return value, so its Result is the empty one.
    assertEquals(ConnectorService.Add.Result(), await(serviceIface.add(ConnectorService.Add.Args("conf/github.json"))))
    val again = await(serviceIface.add(ConnectorService.Add.Args("other/github.json")))
    assertEquals(Some("connector github is already registered"), again.ace.map(_.getMessage))
  }

  @Test def filterOnOneMethodSeesOnlyItsCalls(): Unit = serving(new InMemoryConnectors) { dest =>
    val seen = new java.util.concurrent.ConcurrentLinkedQueue[Any]()
    val recording = new SimpleFilter[ConnectorService.Add.Args, ConnectorService.Add.Result] {
      def apply(args: ConnectorService.Add.Args, service: Service[ConnectorService.Add.Args, ConnectorService.Add.Result]) = {
        seen.add(args.descrFile)
        service(args)
      }
    }
    val plain = Thrift.client.newServiceIface[ConnectorService.ServiceIface](dest, "per-method")
    // copy replaces only the add service; the other three methods still go straight to plain.
    val filtered = plain.copy(add = recording andThen plain.add)
    await(filtered.add(ConnectorService.Add.Args("conf/github.json")))
    await(filtered.update(ConnectorService.Update.Args("conf/github.json")))
    await(filtered.list(ConnectorService.List.Args()))
    await(filtered.remove(ConnectorService.Remove.Args("github")))
    // Only the Add call reached the filter, though all four methods were called.
    assertEquals(Seq("conf/github.json"), seen.toArray.toSeq)
  }

  @Test def methodIfacesFailWithDeclaredExceptionsAndList(): Unit = serving(new InMemoryConnectors) { dest =>
    val serviceIface = Thrift.client.newServiceIface[ConnectorService.ServiceIface](dest, "per-method")
    val viaBuilder: ConnectorService[Future] = Thrift.client.newMethodIface(serviceIface)
    val viaToThrift = serviceIface.toThriftService.asInstanceOf[ConnectorService[Future]]
    await(viaBuilder.add("conf/github.json"))
    // viaBuilder's add already registered github on the shared server, so both wrappers see it in
    // list and both fail the repeated add.
    for (methods <- Seq(viaBuilder, viaToThrift)) {
      assertEquals(Seq(ConnectorInfo("github", "conf/github.json")), await(methods.list()))
      assertTrue(failure(methods.add("conf/github.json")).isInstanceOf[AddConnectorException])
      assertTrue(failure(methods.update("conf/jira.yaml")).isInstanceOf[UpdateConnectorException])
      assertTrue(failure(methods.remove("jira")).isInstanceOf[RemoveConnectorException])
    }
  }
}
