/*
 * Talks to the server beneath the generated client by writing raw Thrift binary messages, so it
 * can send calls the client would never produce. message builds the bytes for one CALL or REPLY.
 * call sends them through a plain Finagle service and decodes the reply as a
 * TApplicationException. The tests check the header and error type that come back.
 */
package com.ralvaza.connector.thrift

import com.ralvaza.connector.example.ConnectorExample.InMemoryConnectors
import com.ralvaza.connector.thrift.Loopback._
import com.twitter.finagle.{Service, Thrift}
import com.twitter.finagle.thrift.ThriftClientRequest
import com.twitter.util.Future
import org.apache.thrift.TApplicationException
import org.apache.thrift.protocol._
import org.apache.thrift.transport.{TMemoryBuffer, TMemoryInputTransport}
import org.junit.Assert._
import org.junit.Test

class ErrorRepliesTest {
  /** A message whose struct holds one field, or none when field is null. */
  def message(name: String, kind: Byte, seqid: Int, field: TField = null)(value: TProtocol => Unit = _ => ()): Array[Byte] = {
    val buf = new TMemoryBuffer(64)
    val out = new TBinaryProtocol(buf)
    out.writeMessageBegin(new TMessage(name, kind, seqid))
    out.writeStructBegin(new TStruct("args"))
    // With a null field the struct is empty, which the last test uses as a reply that holds no
    // result.
    if (field != null) { out.writeFieldBegin(field); value(out); out.writeFieldEnd() }
    out.writeFieldStop()
    out.writeStructEnd()
    out.writeMessageEnd()
    // getArray returns the whole backing array, which can be longer than what was written, so only
    // the first length bytes are kept.
    java.util.Arrays.copyOfRange(buf.getArray, 0, buf.length)
  }

  /** Sends a raw CALL through a Finagle client and reads the reply's header and exception. */
  def call(dest: String, request: Array[Byte]): (TMessage, TApplicationException) = {
    val raw = Thrift.client.newService(dest)
    // false marks the request as not oneway, so the client waits for the reply bytes.
    val in = new TBinaryProtocol(new TMemoryInputTransport(await(raw(new ThriftClientRequest(request, false)))))
    val header = in.readMessageBegin()
    try { (header, TApplicationException.read(in)) } finally await(raw.close())
  }

  @Test def unknownMethodAndBadArgumentsGetExceptionReplies(): Unit = serving(new InMemoryConnectors) { dest =>
    val (unknown, unknownError) = call(dest, message("Rename", TMessageType.CALL, 42)())
    // An unknown method is answered with an EXCEPTION message that keeps the call's name and
    // seqid.
    assertEquals(("Rename", TMessageType.EXCEPTION, 42), (unknown.name, unknown.`type`, unknown.seqid))
    assertEquals(TApplicationException.UNKNOWN_METHOD, unknownError.getType)

    // Add's field id 1 is sent as I32, which the server reports as a protocol error naming
    // descrFile.
    val badAdd = message("Add", TMessageType.CALL, 7, new TField("descrFile", TType.I32, 1))(_.writeI32(3))
    val (add, addError) = call(dest, badAdd)
    assertEquals(("Add", TMessageType.EXCEPTION, 7), (add.name, add.`type`, add.seqid))
    assertEquals(TApplicationException.PROTOCOL_ERROR, addError.getType)
    assertTrue(addError.getMessage, addError.getMessage.contains("'descrFile'"))
  }

  @Test def listReplyWithoutResultIsMissingResult(): Unit = {
    val replies = Service.mk[Array[Byte], Array[Byte]] { request =>
      // The stub copies the request's seqid into its reply and answers with an empty struct
      // holding neither success nor a declared exception.
      val seqid = new TBinaryProtocol(new TMemoryInputTransport(request)).readMessageBegin().seqid
      Future.value(message("List", TMessageType.REPLY, seqid)())
    }
    closing(Thrift.server.serve("localhost:0", replies)) { dest =>
      val raw = Thrift.client.newService(dest)
      val e = failure(new ConnectorService.FinagledClient(raw).list())
      await(raw.close())
      assertEquals(TApplicationException.MISSING_RESULT, e.asInstanceOf[TApplicationException].getType)
    }
  }
}
