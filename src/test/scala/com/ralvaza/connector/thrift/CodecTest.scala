/*
 * Checks the generated Thrift codecs without a network. Values are encoded with the binary
 * protocol into an in-memory buffer and decoded back from it. The tests cover unknown fields kept
 * on decode and dropped by withoutPassthroughFields, and declared exceptions held in method
 * results. They also cover the error raised when a known field arrives with the wrong type.
 */
package com.ralvaza.connector.thrift

import com.twitter.scrooge.{TFieldBlob, ThriftStruct, ThriftStructCodec3}
import org.apache.thrift.protocol.{TBinaryProtocol, TField, TProtocolException, TStruct, TType}
import org.apache.thrift.transport.TMemoryBuffer
import org.junit.Assert._
import org.junit.Test

class CodecTest {
  def roundTrip[T <: ThriftStruct](codec: ThriftStructCodec3[T], value: T): T = {
    val protocol = new TBinaryProtocol(new TMemoryBuffer(64))
    // Encoding and decoding share one protocol over one buffer, so decode reads back the bytes
    // that encode wrote.
    codec.encode(value, protocol)
    codec.decode(protocol)
  }

  /**
   * Field id 9 is captured as a blob holding the string kept; as the asserts below show, the
   * decoder stores it among the passthrough fields.
   */
  val extra = Map(9.toShort -> TFieldBlob.capture(new TField("extra", TType.STRING, 9))(_.writeString("kept")))

  @Test def listResultKeepsUnknownFieldsUntilStripped(): Unit = {
    val github = new ConnectorInfo("github", "conf/github.json", extra)
    val result = ConnectorService.List.Result(success = Some(Seq(github, ConnectorInfo("jira", "conf/jira.yaml"))))
    val decoded = roundTrip(ConnectorService.List.Result, result)
    assertEquals(result, decoded)
    assertEquals(extra, decoded.success.get.head._passthroughFields)
    // Stripping reaches into the nested list, so the first ConnectorInfo loses its extra field as
    // well.
    val stripped = ConnectorService.List.Result.withoutPassthroughFields(decoded)
    assertEquals(Some(Seq(ConnectorInfo("github", "conf/github.json"), ConnectorInfo("jira", "conf/jira.yaml"))), stripped.success)
    assertTrue(stripped.success.get.head._passthroughFields.isEmpty)
  }

  @Test def declaredExceptionsSurviveTheirResults(): Unit = {
    val failed = ConnectorService.List.Result(rce = Some(new ListException("store offline", extra)))
    val decodedList = roundTrip(ConnectorService.List.Result, failed)
    assertEquals(failed, decodedList)
    assertEquals(None, decodedList.success)
    assertEquals("store offline", decodedList.rce.get.getMessage)
    assertTrue(ConnectorService.List.Result.withoutPassthroughFields(decodedList).rce.get._passthroughFields.isEmpty)

    val added = ConnectorService.Add.Result(ace = Some(AddConnectorException("github exists")))
    val decodedAdd = roundTrip(ConnectorService.Add.Result, added)
    assertEquals(added, decodedAdd)
    assertEquals("github exists", decodedAdd.ace.get.getMessage)
  }

  @Test def wrongTypeForKnownFieldIsAProtocolError(): Unit = {
    val protocol = new TBinaryProtocol(new TMemoryBuffer(64))
    protocol.writeStructBegin(new TStruct("ConnectorInfo"))
    // The binary protocol sends only a field's id and type, not its name, so the 'descrFile' in
    // the error comes from the codec's own definition of id 2.
    protocol.writeFieldBegin(new TField("descrFile", TType.I32, 2))
    protocol.writeI32(7)
    protocol.writeFieldEnd()
    protocol.writeFieldStop()
    protocol.writeStructEnd()
    try {
      ConnectorInfo.decode(protocol)
      fail("decoded a descrFile of type I32")
    } catch {
      case e: TProtocolException => assertTrue(e.getMessage, e.getMessage.contains("'descrFile'"))
    }
  }
}
