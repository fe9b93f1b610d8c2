package com.ralvaza.connector.example

import com.ralvaza.connector.thrift._
import com.twitter.finagle.Thrift
import com.twitter.util.{Await, Future}

/**
 * Serves an in-memory ConnectorService with Finagle on localhost and runs its arguments as calls
 * through the Thrift client: add FILE, update FILE, remove PROVIDER, list.
 */
object ConnectorExample {

  /**
   * Connectors kept in insertion order, keyed by provider: the file's name without its folders
   * and extension, so conf/github.json registers github.
   */
  class InMemoryConnectors extends ConnectorService.FutureIface {
    private[this] val connectors = scala.collection.mutable.LinkedHashMap[String, ConnectorInfo]()

    def providerOf(descrFile: String): String = {
      val name = new java.io.File(descrFile).getName
      val dot = name.lastIndexOf('.')
      if (dot > 0) name.substring(0, dot) else name
    }

    def add(descrFile: String): Future[Unit] = synchronized {
      val provider = providerOf(descrFile)
      if (connectors.contains(provider))
        Future.exception(AddConnectorException(s"connector $provider is already registered"))
      else Future.value(connectors(provider) = ConnectorInfo(provider, descrFile))
    }

    def update(descrFile: String): Future[Unit] = synchronized {
      val provider = providerOf(descrFile)
      if (!connectors.contains(provider))
        Future.exception(UpdateConnectorException(s"connector $provider is not registered"))
      else Future.value(connectors(provider) = ConnectorInfo(provider, descrFile))
    }

    def remove(provider: String): Future[Unit] = synchronized {
      if (connectors.remove(provider).isEmpty)
        Future.exception(RemoveConnectorException(s"connector $provider is not registered"))
      else Future.Done
    }

    def list(): Future[Seq[ConnectorInfo]] = synchronized {
      Future.value(connectors.values.toList)
    }
  }

  /**
   * Runs one call and returns the lines it prints.
   */
  def run(client: ConnectorService.FutureIface, call: String, arg: String): Seq[String] = {
    val result: Future[Seq[String]] = call match {
      case "add" => client.add(arg).map(_ => Seq("ok"))
      case "update" => client.update(arg).map(_ => Seq("ok"))
      case "remove" => client.remove(arg).map(_ => Seq("ok"))
      case "list" => client.list().map(_.map(c => c.provider + " " + c.descrFile))
    }
    Await.result(result.handle {
      case e => Seq("failed: " + e.getClass.getSimpleName + ": " + e.getMessage)
    })
  }

  def main(args: Array[String]): Unit = {
    val server = Thrift.server.serveIface("localhost:0", new InMemoryConnectors)
    val port = server.boundAddress.asInstanceOf[java.net.InetSocketAddress].getPort
    val client = Thrift.client.newIface[ConnectorService.FutureIface]("localhost:" + port, "connector")
    var understood = true
    try {
      var rest = args.toList
      while (rest.nonEmpty) {
        rest match {
          case "list" :: tail =>
            run(client, "list", null).foreach(println)
            rest = tail
          case call :: arg :: tail if Set("add", "update", "remove")(call) =>
            run(client, call, arg).foreach(println)
            rest = tail
          case other =>
            System.err.println("usage: add FILE | update FILE | remove PROVIDER | list ...; not understood: " + other.mkString(" "))
            understood = false
            rest = Nil
        }
      }
    } finally {
      Await.result(client.asInstanceOf[ConnectorService$FinagleClient].service.close())
      Await.result(server.close())
    }
    // Arguments that were not understood end the run with a failure status once all is closed.
    if (!understood) sys.exit(2)
  }
}
