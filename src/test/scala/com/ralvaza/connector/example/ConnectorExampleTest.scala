/*
 * Exercises the ConnectorExample in-memory service end to end over a real Thrift connection.
 * withClient serves an implementation on a free localhost port and hands the body a Finagle
 * client, then closes both. The tests check add, update and remove as seen through list, and how
 * declared and undeclared failures reach the caller. A last test checks the exit status of the
 * program's main. Each test builds its own InMemoryConnectors, so no state carries between tests.
 */
package com.ralvaza.connector.example

import com.ralvaza.connector.thrift._
import com.ralvaza.connector.thrift.Loopback._
import com.twitter.finagle.Thrift
import com.twitter.util.Future
import org.junit.Assert._
import org.junit.Test

class ConnectorExampleTest {
  /** Serves impl on localhost port 0 and runs body with a client of it, as ConnectorExample does. */
  def withClient[T](impl: ConnectorService.FutureIface)(body: ConnectorService.FutureIface => T): T = serving(impl) { dest =>
    val client = Thrift.client.newIface[ConnectorService.FutureIface](dest, "test")
    // The interface client is cast to ConnectorService$FinagleClient only to reach its underlying
    // service and close it; the finally releases the connection even when the body throws.
    try body(client) finally await(client.asInstanceOf[ConnectorService$FinagleClient].service.close())
  }

  @Test def addThenList(): Unit = withClient(new ConnectorExample.InMemoryConnectors) { client =>
    await(client.add("conf/github.json"))
    await(client.add("jira.yaml"))
    // The test expects each name to be the file name without directory or extension
    // (conf/github.json gives github), and list to keep the order of adding.
    assertEquals(Seq(ConnectorInfo("github", "conf/github.json"), ConnectorInfo("jira", "jira.yaml")), await(client.list()))
  }

  @Test def updateThenList(): Unit = withClient(new ConnectorExample.InMemoryConnectors) { client =>
    await(client.add("conf/github.json"))
    await(client.add("conf/jira.yaml"))
    // update takes only a path; the test expects it to replace the entry with the same derived
    // name, github, and leave jira alone.
    await(client.update("other/github.json"))
    assertEquals(Seq(ConnectorInfo("github", "other/github.json"), ConnectorInfo("jira", "conf/jira.yaml")), await(client.list()))
  }

  @Test def removeThenList(): Unit = withClient(new ConnectorExample.InMemoryConnectors) { client =>
    assertEquals(Seq.empty, await(client.list()))
    await(client.add("conf/github.json"))
    await(client.remove("github"))
    assertEquals(Seq.empty, await(client.list()))
  }

  @Test def declaredExceptionsReachTheClient(): Unit = {
    withClient(new ConnectorExample.InMemoryConnectors) { client =>
      await(client.add("conf/github.json"))
      val add = failure(client.add("other/github.json"))
      // Declared exceptions reach the client with their own class and message.
      assertEquals((classOf[AddConnectorException], "connector github is already registered"), (add.getClass, add.getMessage))
      val update = failure(client.update("conf/jira.yaml"))
      assertEquals((classOf[UpdateConnectorException], "connector jira is not registered"), (update.getClass, update.getMessage))
      val remove = failure(client.remove("jira"))
      assertEquals((classOf[RemoveConnectorException], "connector jira is not registered"), (remove.getClass, remove.getMessage))
    }
    // Overriding list to return a failed Future lets the test check ListException on the wire too.
    val failingList = new ConnectorExample.InMemoryConnectors {
      override def list(): Future[Seq[ConnectorInfo]] = Future.exception(ListException("store offline"))
    }
    withClient(failingList) { client =>
      val list = failure(client.list())
      assertEquals((classOf[ListException], "store offline"), (list.getClass, list.getMessage))
    }
  }

  @Test def undeclaredThrowFailsTheCall(): Unit = {
    val throwing = new ConnectorExample.InMemoryConnectors {
      // A throw here is not a declared exception; the client instead sees a TApplicationException
      // that still carries the thrown message.
      override def add(descrFile: String): Future[Unit] = throw new IllegalStateException("boom")
    }
    withClient(throwing) { client =>
      val e = failure(client.add("conf/github.json"))
      assertTrue(e.toString, e.isInstanceOf[org.apache.thrift.TApplicationException] && e.getMessage.contains("boom"))
    }
  }

  @Test def argumentsNotUnderstoodEndWithAFailureStatus(): Unit = {
    val javaBin = new java.io.File(System.getProperty("java.home"), "bin/java").getPath
    // A Scala object's class name ends in $, and stripping it gives the class name the java
    // launcher is given.
    val main = ConnectorExample.getClass.getName.stripSuffix("$")
    val process = new ProcessBuilder(javaBin, "-cp", System.getProperty("java.class.path"), main, "add", "conf/github.json", "frobnicate")
      .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
    // waitFor blocks until the child exits; the extra argument frobnicate is expected to give
    // status 2.
    assertEquals(2, process.waitFor())
  }
}
