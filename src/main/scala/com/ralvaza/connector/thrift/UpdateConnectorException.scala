/*
 * Carries the reason an update call failed as a throwable Thrift struct with one string field, id
 * 1, so a server-side failure can be encoded, sent and rethrown on the client. The companion
 * object is its codec: decode reads an instance from a protocol stream and encode hands back to
 * write, so both emit the same layout. Unknown field ids are kept as raw blobs and written again
 * after message. In ConnectorExample, update conf/github.json before any add makes the in-memory
 * service fail with this, and run prints "failed: UpdateConnectorException: connector github is
 * not registered".
 */
package com.ralvaza.connector.thrift

/**
 * Declared failure of update, carried in Update.Result field uce.
 * getMessage returns message, so the caller sees the reason the server gave.
 */
class UpdateConnectorException(
  val message: String,
  val _passthroughFields: Map[Short, com.twitter.scrooge.TFieldBlob])
  extends com.twitter.scrooge.ThriftException
  with com.twitter.finagle.SourcedException
  with com.twitter.scrooge.ThriftStruct
  with scala.Product1[String]
  with java.io.Serializable
{
  /**
   * Builds the exception with no unknown fields.
   */
  def this(
    message: String
  ) = this(
    message,
    scala.collection.Map.empty
  )

  def _1: String = message

  override def getMessage: String = message

  /**
   * Field 1 is written only when message is non-null, then the unknown fields kept from
   * decoding, then STOP.
   */
  override def write(_oprot: org.apache.thrift.protocol.TProtocol): Unit = {
    UpdateConnectorException.validate(this)
    _oprot.writeStructBegin(UpdateConnectorException.Struct)
    if (message ne null) UpdateConnectorException.writeMessageField(message, _oprot)
    if (_passthroughFields.nonEmpty) {
      _passthroughFields.values.foreach { _.write(_oprot) }
    }
    // STOP closes the struct and is what ends decode's field loop.
    _oprot.writeFieldStop()
    _oprot.writeStructEnd()
  }

  override def canEqual(other: Any): Boolean = other.isInstanceOf[UpdateConnectorException]

  /**
   * Needs message and the passthrough maps both to match, so two instances with the same message
   * differ when one carries an unknown field.
   */
  override def equals(other: Any): Boolean =
    canEqual(other) &&
      _root_.scala.runtime.ScalaRunTime._equals(this, other) &&
      _passthroughFields == other.asInstanceOf[UpdateConnectorException]._passthroughFields

  /**
   * Hashes message only, which agrees with equals since equal instances share it.
   */
  override def hashCode(): Int = _root_.scala.runtime.ScalaRunTime._hashCode(this)

  /**
   * Renders as UpdateConnectorException(message) via productPrefix; passthrough fields are not
   * shown.
   */
  override def toString(): String = _root_.scala.runtime.ScalaRunTime._toString(this)

  override def productArity: Int = 1

  override def productElement(n: Int): Any = n match {
    case 0 => this.message
    case _ => throw new IndexOutOfBoundsException(n.toString)
  }

  override def productPrefix: String = "UpdateConnectorException"
}

object UpdateConnectorException extends com.twitter.scrooge.ThriftStructCodec3[UpdateConnectorException] {
  private val NoPassthroughFields: Map[Short, com.twitter.scrooge.TFieldBlob] =
    Map.empty[Short, com.twitter.scrooge.TFieldBlob]

  val Struct: org.apache.thrift.protocol.TStruct = new org.apache.thrift.protocol.TStruct(
    "UpdateConnectorException"
  )
  val MessageField: org.apache.thrift.protocol.TField = new org.apache.thrift.protocol.TField(
    "message", org.apache.thrift.protocol.TType.STRING, 1)

  def validate(_item: UpdateConnectorException): Unit = {
  }

  /**
   * Copies the message and drops unknown fields, so writing the copy emits only field 1 and STOP.
   */
  def withoutPassthroughFields(original: UpdateConnectorException): UpdateConnectorException =
    new UpdateConnectorException(
      original.message
    )

  override def encode(_item: UpdateConnectorException, _oproto: org.apache.thrift.protocol.TProtocol): Unit = {
    _item.write(_oproto)
  }

  /**
   * Reads fields until STOP. A field 1 that is not a string throws TProtocolException; unknown
   * ids are kept as passthrough blobs.
   */
  override def decode(_iprot: org.apache.thrift.protocol.TProtocol): UpdateConnectorException = {
    // Null until field 1 is read; without it the exception is built with a null message, and write
    // then omits field 1.
    var message: String = null
    var _passthroughFields: scala.collection.mutable.Builder[(Short, com.twitter.scrooge.TFieldBlob), Map[Short, com.twitter.scrooge.TFieldBlob]] = null
    var _done = false

    _iprot.readStructBegin()
    while (!_done) {
      val _field = _iprot.readFieldBegin()
      if (_field.`type` == org.apache.thrift.protocol.TType.STOP) {
        _done = true
      } else {
        _field.id match {
          case 1 =>
            _field.`type` match {
              case org.apache.thrift.protocol.TType.STRING =>
                // A second field 1 replaces the first, so the last value read wins.
                message = readMessageValue(_iprot)
              case _actualType =>
                val _expectedType = org.apache.thrift.protocol.TType.STRING
                throw new org.apache.thrift.protocol.TProtocolException(
                  "Received wrong type for field 'message' (expected=%s, actual=%s).".format(
                    ttypeToString(_expectedType),
                    ttypeToString(_actualType)
                  )
                )
            }
          case _ =>
            // unknown fields are kept as passthrough blobs
            if (_passthroughFields == null)
              _passthroughFields = Map.newBuilder[Short, com.twitter.scrooge.TFieldBlob]
            // Reading the blob consumes its value so the next readFieldBegin sees a field header;
            // a repeated unknown id keeps only its last blob.
            _passthroughFields += (_field.id -> com.twitter.scrooge.TFieldBlob.read(_field, _iprot))
        }
        _iprot.readFieldEnd()
      }
    }
    _iprot.readStructEnd()

    new UpdateConnectorException(
      message,
      if (_passthroughFields == null)
        NoPassthroughFields
      else
        _passthroughFields.result()
    )
  }

  def apply(
    message: String
  ): UpdateConnectorException =
    new UpdateConnectorException(
      message
    )

  /**
   * Always Some, so UpdateConnectorException(msg) matches every instance, with msg null when field
   * 1 was absent.
   */
  def unapply(_item: UpdateConnectorException): Option[String] = Some(_item.message)

  @inline private def readMessageValue(_iprot: org.apache.thrift.protocol.TProtocol): String = {
    _iprot.readString()
  }

  @inline private def writeMessageField(message_item: String, _oprot: org.apache.thrift.protocol.TProtocol): Unit = {
    _oprot.writeFieldBegin(MessageField)
    writeMessageValue(message_item, _oprot)
    _oprot.writeFieldEnd()
  }

  @inline private def writeMessageValue(message_item: String, _oprot: org.apache.thrift.protocol.TProtocol): Unit = {
    _oprot.writeString(message_item)
  }
}
