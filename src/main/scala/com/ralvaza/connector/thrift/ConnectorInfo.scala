/*
 * Describes one registered connector as a Thrift struct of two optional strings, provider (id 1)
 * and descrFile (id 2); ConnectorExample's list call turns each into a line of provider, a space,
 * then descrFile. The companion object decodes from and encodes to a protocol stream, with encode
 * handing back to the instance's write, so both paths produce the same bytes. Ids other than 1 and
 * 2 are kept as raw blobs on decode and written after the known fields, so a decode followed by a
 * write keeps them. In the in-memory service provider comes from the file name, so
 * conf/github.json yields ConnectorInfo("github", "conf/github.json").
 */
package com.ralvaza.connector.thrift

/**
 * One registered connector, the element of list()'s result: provider is the name that
 * remove(provider) takes, descrFile the description file that add and update take.
 */
class ConnectorInfo(
  val provider: String,
  val descrFile: String,
  val _passthroughFields: Map[Short, com.twitter.scrooge.TFieldBlob])
  extends com.twitter.scrooge.ThriftStruct
  with scala.Product2[String, String]
  with java.io.Serializable
{
  /**
   * Builds a ConnectorInfo with no unknown fields.
   */
  def this(
    provider: String,
    descrFile: String
  ) = this(
    provider,
    descrFile,
    scala.collection.Map.empty
  )

  /**
   * These back Product2, and unapply returns the instance itself, so a pattern ConnectorInfo(p, d)
   * binds p to provider and d to descrFile through _1 and _2.
   */
  def _1: String = provider
  def _2: String = descrFile

  /**
   * Each field is written only when non-null, then the unknown fields kept from decoding, then
   * STOP.
   */
  override def write(_oprot: org.apache.thrift.protocol.TProtocol): Unit = {
    ConnectorInfo.validate(this)
    _oprot.writeStructBegin(ConnectorInfo.Struct)
    if (provider ne null) ConnectorInfo.writeProviderField(provider, _oprot)
    if (descrFile ne null) ConnectorInfo.writeDescrFileField(descrFile, _oprot)
    if (_passthroughFields.nonEmpty) {
      _passthroughFields.values.foreach { _.write(_oprot) }
    }
    // STOP ends the struct and is the only marker that ends decode's loop.
    _oprot.writeFieldStop()
    _oprot.writeStructEnd()
  }

  override def canEqual(other: Any): Boolean = other.isInstanceOf[ConnectorInfo]

  /**
   * Equal when both fields and the passthrough maps match: ConnectorInfo("github",
   * "conf/github.json") built twice is equal, but one decoded with an extra unknown field is not.
   */
  override def equals(other: Any): Boolean =
    canEqual(other) &&
      _root_.scala.runtime.ScalaRunTime._equals(this, other) &&
      _passthroughFields == other.asInstanceOf[ConnectorInfo]._passthroughFields

  /**
   * Hashes provider and descrFile only, consistent with equals because equal instances share both
   * fields.
   */
  override def hashCode(): Int = _root_.scala.runtime.ScalaRunTime._hashCode(this)

  override def toString(): String = _root_.scala.runtime.ScalaRunTime._toString(this)

  override def productArity: Int = 2

  /**
   * Index 0 is provider and 1 is descrFile; any other index throws with the index as its message.
   */
  override def productElement(n: Int): Any = n match {
    case 0 => this.provider
    case 1 => this.descrFile
    case _ => throw new IndexOutOfBoundsException(n.toString)
  }

  override def productPrefix: String = "ConnectorInfo"
}

object ConnectorInfo extends com.twitter.scrooge.ThriftStructCodec3[ConnectorInfo] {
  private val NoPassthroughFields: Map[Short, com.twitter.scrooge.TFieldBlob] =
    Map.empty[Short, com.twitter.scrooge.TFieldBlob]

  val Struct: org.apache.thrift.protocol.TStruct = new org.apache.thrift.protocol.TStruct(
    "ConnectorInfo"
  )
  val ProviderField: org.apache.thrift.protocol.TField = new org.apache.thrift.protocol.TField(
    "provider", org.apache.thrift.protocol.TType.STRING, 1)
  val DescrFileField: org.apache.thrift.protocol.TField = new org.apache.thrift.protocol.TField(
    "descrFile", org.apache.thrift.protocol.TType.STRING, 2)

  def validate(_item: ConnectorInfo): Unit = {
  }

  /**
   * Copies both fields and drops the unknown ones; the copy equals the original only when the
   * original had none.
   */
  def withoutPassthroughFields(original: ConnectorInfo): ConnectorInfo =
    new ConnectorInfo(
      original.provider,
      original.descrFile
    )

  override def encode(_item: ConnectorInfo, _oproto: org.apache.thrift.protocol.TProtocol): Unit = {
    _item.write(_oproto)
  }

  /**
   * Reads fields in any order until STOP. A known id with the wrong type throws
   * TProtocolException; unknown ids are kept as passthrough blobs.
   */
  override def decode(_iprot: org.apache.thrift.protocol.TProtocol): ConnectorInfo = {
    // Both start null, so a field missing from the stream stays null, write then omits it, and
    // ConnectorExample's list would print the word null in its place.
    var provider: String = null
    var descrFile: String = null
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
                // A repeated id overwrites the earlier value, so the last occurrence wins; the
                // same holds for descrFile.
                provider = readProviderValue(_iprot)
              case _actualType =>
                val _expectedType = org.apache.thrift.protocol.TType.STRING
                throw new org.apache.thrift.protocol.TProtocolException(
                  "Received wrong type for field 'provider' (expected=%s, actual=%s).".format(
                    ttypeToString(_expectedType),
                    ttypeToString(_actualType)
                  )
                )
            }
          case 2 =>
            _field.`type` match {
              case org.apache.thrift.protocol.TType.STRING =>
                descrFile = readDescrFileValue(_iprot)
              case _actualType =>
                val _expectedType = org.apache.thrift.protocol.TType.STRING
                throw new org.apache.thrift.protocol.TProtocolException(
                  "Received wrong type for field 'descrFile' (expected=%s, actual=%s).".format(
                    ttypeToString(_expectedType),
                    ttypeToString(_actualType)
                  )
                )
            }
          case _ =>
            // unknown fields are kept as passthrough blobs
            if (_passthroughFields == null)
              _passthroughFields = Map.newBuilder[Short, com.twitter.scrooge.TFieldBlob]
            // Reading the blob consumes the value, keeping the stream on the next field header; an
            // unknown id seen twice keeps only its last blob.
            _passthroughFields += (_field.id -> com.twitter.scrooge.TFieldBlob.read(_field, _iprot))
        }
        _iprot.readFieldEnd()
      }
    }
    _iprot.readStructEnd()

    new ConnectorInfo(
      provider,
      descrFile,
      if (_passthroughFields == null)
        NoPassthroughFields
      else
        _passthroughFields.result()
    )
  }

  def apply(
    provider: String,
    descrFile: String
  ): ConnectorInfo =
    new ConnectorInfo(
      provider,
      descrFile
    )

  def unapply(_item: ConnectorInfo): Option[scala.Product2[String, String]] = Some(_item)

  @inline private def readProviderValue(_iprot: org.apache.thrift.protocol.TProtocol): String = {
    _iprot.readString()
  }

  @inline private def writeProviderField(provider_item: String, _oprot: org.apache.thrift.protocol.TProtocol): Unit = {
    _oprot.writeFieldBegin(ProviderField)
    writeProviderValue(provider_item, _oprot)
    _oprot.writeFieldEnd()
  }

  @inline private def writeProviderValue(provider_item: String, _oprot: org.apache.thrift.protocol.TProtocol): Unit = {
    _oprot.writeString(provider_item)
  }

  @inline private def readDescrFileValue(_iprot: org.apache.thrift.protocol.TProtocol): String = {
    _iprot.readString()
  }

  @inline private def writeDescrFileField(descrFile_item: String, _oprot: org.apache.thrift.protocol.TProtocol): Unit = {
    _oprot.writeFieldBegin(DescrFileField)
    writeDescrFileValue(descrFile_item, _oprot)
    _oprot.writeFieldEnd()
  }

  @inline private def writeDescrFileValue(descrFile_item: String, _oprot: org.apache.thrift.protocol.TProtocol): Unit = {
    _oprot.writeString(descrFile_item)
  }
}
