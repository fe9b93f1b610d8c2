/*
 * Compares request, success and failure counters on the client and on the server for the same
 * calls. run serves a ConnectorService$FinagleService counting into one in-memory receiver. It
 * calls that service through a FinagledClient counting into another, using the given response
 * classifier. Its implementation throws from update.
 */
package com.ralvaza.connector.thrift

import com.ralvaza.connector.example.ConnectorExample.InMemoryConnectors
import com.ralvaza.connector.thrift.Loopback._
import com.twitter.finagle.Thrift
import com.twitter.finagle.service.{ReqRep, ResponseClass, ResponseClassifier}
import com.twitter.finagle.stats.InMemoryStatsReceiver
import com.twitter.finagle.thrift.Protocols
import com.twitter.util.{Future, Throw}
import org.junit.Assert._
import org.junit.Test

class StatsTest {
  /**
   * Client and server share one binary protocol factory, so both sides agree on the encoding.
   */
  val protocol = Protocols.binaryFactory()

  def counts(stats: InMemoryStatsReceiver, method: String): Seq[Int] =
    // Counters live under ConnectorService, the method name and the counter name; a counter never
    // touched reads as 0.
    Seq("requests", "success", "failures").map(name => stats.counters.getOrElse(Seq("ConnectorService", method, name), 0))

  /** Runs calls through a FinagledClient against a ConnectorService$FinagleService, both counting. */
  def run(classifier: ResponseClassifier)(calls: ConnectorService.FutureIface => Unit): (InMemoryStatsReceiver, InMemoryStatsReceiver) = {
    val (clientStats, serverStats) = (new InMemoryStatsReceiver, new InMemoryStatsReceiver)
    val impl = new InMemoryConnectors {
      override def update(descrFile: String): Future[Unit] = throw new IllegalStateException("store offline")
    }
    val service = new ConnectorService$FinagleService(impl, protocol, serverStats, Thrift.maxThriftBufferSize)
    closing(Thrift.server.serve("localhost:0", service)) { dest =>
      val raw = Thrift.client.newService(dest)
      try calls(new ConnectorService.FinagledClient(raw, protocol, "ConnectorService", clientStats, classifier))
      finally await(raw.close())
    }
    (clientStats, serverStats)
  }

  def addTwiceAndUpdate(client: ConnectorService.FutureIface): Unit = {
    await(client.add("conf/github.json"))
    failure(client.add("conf/github.json"))
    failure(client.update("conf/github.json"))
  }

  @Test def declaredExceptionFailsOnTheClientAndSucceedsOnTheServer(): Unit = {
    val (client, server) = run(ResponseClassifier.Default)(addTwiceAndUpdate)
    // The repeated add fails with AddConnectorException, which the default classifier counts as a
    // client failure (2, 1, 1), while the server counts both replies as successes.
    assertEquals(Seq(2, 1, 1), counts(client, "Add"))
    assertEquals(Seq(2, 2, 0), counts(server, "Add"))
    assertEquals(Seq(1, 0, 1), counts(client, "Update"))
    // The undeclared throw from update counts as a failure on both sides.
    assertEquals(Seq(1, 0, 1), counts(server, "Update"))
  }

  @Test def classifierCanCountDeclaredExceptionAsSuccess(): Unit = {
    val declaredIsFine: ResponseClassifier = {
      case ReqRep(_, Throw(_: AddConnectorException)) => ResponseClass.Success
    }
    val (client, _) = run(declaredIsFine)(addTwiceAndUpdate)
    // With AddConnectorException classed as success, both Add calls count as successes; Update is
    // not matched and stays a failure.
    assertEquals(Seq(2, 2, 0), counts(client, "Add"))
    assertEquals(Seq(1, 0, 1), counts(client, "Update"))
  }
}
