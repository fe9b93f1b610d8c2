package com.ralvaza.connector.thrift

import com.twitter.conversions.time._
import com.twitter.finagle.{ListeningServer, Thrift}
import com.twitter.util.{Await, Closable, Future}

/** Test helpers: Finagle servers on localhost port 0, closed after the test body. */
object Loopback {
  def await[T](f: Future[T]): T = Await.result(f, 5.seconds)

  def dest(server: ListeningServer): String =
    "localhost:" + server.boundAddress.asInstanceOf[java.net.InetSocketAddress].getPort

  def serving[T](impl: ConnectorService.FutureIface)(body: String => T): T =
    closing(Thrift.server.serveIface("localhost:0", impl))(body)

  def closing[T](server: ListeningServer, more: Closable*)(body: String => T): T =
    try body(dest(server)) finally await(Closable.all(more :+ server: _*).close())

  /** The failure of f; fails the test when f succeeds and rethrows a timeout. */
  def failure(f: Future[_]): Throwable =
    await(f.transform(t => Future.value(t))).throwable match {
      case null => throw new AssertionError("call succeeded")
      case e => e
    }
}
