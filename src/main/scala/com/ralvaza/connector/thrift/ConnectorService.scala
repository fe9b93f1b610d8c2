/*
 * Defines the connector service's four remote operations as a trait over an abstract result
 * wrapper, and gives each operation a ThriftMethod object holding its Args and Result structs with
 * the codecs that read and write them. The client and server classes in this package use these
 * codecs: the client writes Args and reads Result, the server reads Args and writes Result.
 * Declared exceptions travel inside Result as optional fields, not as EXCEPTION messages.
 * ServiceIface and MethodIface offer a second client shape, one Finagle Service per method, which
 * ServiceIfaceBuilder and MethodIfaceBuilder assemble from a single binary service. Unknown field
 * ids read from the wire are kept as passthrough blobs and written back out.
 */
package com.ralvaza.connector.thrift

import com.twitter.util.Future
import scala.language.higherKinds

/**
 * MM wraps every result; the client, the server and MethodIface in this package all fix it to
 * Future.
 */
trait ConnectorService[+MM[_]] extends com.twitter.scrooge.ThriftService { self =>

  /**
   * Over the wire this is the Add method, carrying descrFile as string field 1; a reported
   * AddConnectorException reaches the caller as a failed MM.
   */
  def add(descrFile: String): MM[Unit]

  /**
   * The Update method; a reported UpdateConnectorException reaches the caller as a failed MM.
   */
  def update(descrFile: String): MM[Unit]

  /**
   * The Remove method, keyed by provider rather than a description file; a reported
   * RemoveConnectorException reaches the caller as a failed MM.
   */
  def remove(provider: String): MM[Unit]

  /**
   * The List method, with no arguments; the only operation whose reply carries a value.
   */
  def list(): MM[Seq[com.ralvaza.connector.thrift.ConnectorInfo]]
}

object ConnectorService { self =>

  /**
   * Fixes MM to Future so implementations can extend a non-generic trait; FinagledService takes an
   * instance of this type.
   */
  trait FutureIface extends ConnectorService[Future] {
    def add(descrFile: String): Future[Unit]

    def update(descrFile: String): Future[Unit]

    def remove(provider: String): Future[Unit]

    def list(): Future[Seq[com.ralvaza.connector.thrift.ConnectorInfo]]
  }

  /**
   * Every parameter after service has a default, so a client needs only the binary service; the
   * defaults match the secondary constructor of ConnectorService$FinagleClient.
   */
  class FinagledClient(
    service: com.twitter.finagle.Service[com.twitter.finagle.thrift.ThriftClientRequest, Array[Byte]],
    protocolFactory: org.apache.thrift.protocol.TProtocolFactory = com.twitter.finagle.thrift.Protocols.binaryFactory(),
    serviceName: String = "ConnectorService",
    stats: com.twitter.finagle.stats.StatsReceiver = com.twitter.finagle.stats.NullStatsReceiver,
    responseClassifier: com.twitter.finagle.service.ResponseClassifier = com.twitter.finagle.service.ResponseClassifier.Default
  )
    extends ConnectorService$FinagleClient(service, protocolFactory, serviceName, stats, responseClassifier)
    with FutureIface {

    /**
     * Four-argument form for callers that pass stats but no classifier; ResponseClassifier.Default
     * is filled in.
     */
    def this(
      service: com.twitter.finagle.Service[com.twitter.finagle.thrift.ThriftClientRequest, Array[Byte]],
      protocolFactory: org.apache.thrift.protocol.TProtocolFactory,
      serviceName: String,
      stats: com.twitter.finagle.stats.StatsReceiver
    ) = this(service, protocolFactory, serviceName, stats, com.twitter.finagle.service.ResponseClassifier.Default)
  }

  /**
   * Goes through the two-argument server constructor, so stats are dropped, the buffer limit is
   * Thrift.maxThriftBufferSize and the scope name is "ConnectorService"; use
   * ConnectorService$FinagleService directly to set those.
   */
  class FinagledService(
    iface: FutureIface,
    protocolFactory: org.apache.thrift.protocol.TProtocolFactory
  )
    extends ConnectorService$FinagleService(iface, protocolFactory)

  /**
   * One Finagle Service per method, each from that method's Args to its raw Result, so a caller
   * can filter or retry a single method and still see declared exceptions as Result fields.
   */
  trait BaseServiceIface extends com.twitter.scrooge.ToThriftService {
    def add: com.twitter.finagle.Service[Add.Args, Add.Result]
    def update: com.twitter.finagle.Service[Update.Args, Update.Result]
    def remove: com.twitter.finagle.Service[Remove.Args, Remove.Result]
    def list: com.twitter.finagle.Service[List.Args, List.Result]

    /**
     * Converts back to the method-call form by wrapping this in a MethodIface.
     */
    override def toThriftService: com.twitter.scrooge.ThriftService = new MethodIface(this)
  }

  /**
   * Plain holder of the four per-method services; ServiceIfaceBuilder fills it from one binary
   * service.
   */
  case class ServiceIface(
    add: com.twitter.finagle.Service[Add.Args, Add.Result],
    update: com.twitter.finagle.Service[Update.Args, Update.Result],
    remove: com.twitter.finagle.Service[Remove.Args, Remove.Result],
    list: com.twitter.finagle.Service[List.Args, List.Result]
  ) extends BaseServiceIface

  /**
   * Presents a BaseServiceIface as ordinary method calls. Each method builds Args, sends them
   * through its service behind resultFilter, and gets back the success value, with a set exception
   * field turned into a failed Future.
   */
  class MethodIface(serviceIface: BaseServiceIface) extends ConnectorService[Future] {
    /**
     * Built once per MethodIface, so every add call reuses the same filtered service.
     */
    private[this] val __add_service: com.twitter.finagle.Service[Add.Args, Add.SuccessType] =
      com.twitter.finagle.thrift.ThriftServiceIface.resultFilter(Add) andThen serviceIface.add
    def add(descrFile: String): Future[Unit] =
      // unit drops the Unit value the filter returns, leaving only completion or failure.
      __add_service(Add.Args(descrFile)).unit

    private[this] val __update_service: com.twitter.finagle.Service[Update.Args, Update.SuccessType] =
      com.twitter.finagle.thrift.ThriftServiceIface.resultFilter(Update) andThen serviceIface.update
    def update(descrFile: String): Future[Unit] =
      __update_service(Update.Args(descrFile)).unit

    private[this] val __remove_service: com.twitter.finagle.Service[Remove.Args, Remove.SuccessType] =
      com.twitter.finagle.thrift.ThriftServiceIface.resultFilter(Remove) andThen serviceIface.remove
    def remove(provider: String): Future[Unit] =
      __remove_service(Remove.Args(provider)).unit

    private[this] val __list_service: com.twitter.finagle.Service[List.Args, List.SuccessType] =
      com.twitter.finagle.thrift.ThriftServiceIface.resultFilter(List) andThen serviceIface.list
    def list(): Future[Seq[com.ralvaza.connector.thrift.ConnectorInfo]] =
      // No unit here: the filtered service already yields the Seq of ConnectorInfo.
      __list_service(List.Args())
  }

  /**
   * Describes the Add method to the Finagle Thrift helpers: the names, the codecs, and conversion
   * between plain functions and services.
   */
  object Add extends com.twitter.scrooge.ThriftMethod {
    type SuccessType = Unit
    type FunctionType = Args => Future[Unit]
    type ServiceType = com.twitter.finagle.Service[Args, Result]
    /**
     * Must equal the name written by the client's encodeRequest and registered by the server's
     * addFunction, or the server answers UNKNOWN_METHOD.
     */
    val name: String = "Add"
    val serviceName: String = "ConnectorService"

    /**
     * Add returns nothing, so every success maps to a Result with ace empty.
     */
    private[this] val toResult: SuccessType => Result =
      (res: SuccessType) => Result()

    /**
     * Lifts an Args-to-Future function into a Service; a failed future from f stays failed instead
     * of being put into the ace field.
     */
    def functionToService(f: FunctionType): ServiceType =
      com.twitter.finagle.Service.mk { (args: Args) =>
        f(args).map(toResult)
      }

    /**
     * The inverse direction: the returned function applies resultFilter on every call, so a Result
     * with ace set comes back as a failed Future.
     */
    def serviceToFunction(svc: ServiceType): FunctionType = {
      (args: Args) => {
        com.twitter.finagle.thrift.ThriftServiceIface.resultFilter(Add).andThen(svc).apply(args)
      }
    }

    /**
     * The Args for Add.
     */
    class Args(
      val descrFile: String,
      val _passthroughFields: Map[Short, com.twitter.scrooge.TFieldBlob])
      extends com.twitter.scrooge.ThriftStruct
      with scala.Product1[String]
      with java.io.Serializable
    {
      /**
       * The Args struct for Add; this one-argument form starts with no passthrough fields, as
       * built by the client.
       */
      def this(
        descrFile: String
      ) = this(
        descrFile,
        scala.collection.Map.empty
      )

      def _1: String = descrFile

      /**
       * validate accepts every value, so writing proceeds straight to the fields. A null descrFile
       * is left out of the message, passthrough blobs follow the known field, and the field stop
       * closes the struct.
       */
      override def write(_oprot: org.apache.thrift.protocol.TProtocol): Unit = {
        Args.validate(this)
        _oprot.writeStructBegin(Args.Struct)
        if (descrFile ne null) Args.writeDescrFileField(descrFile, _oprot)
        if (_passthroughFields.nonEmpty) {
          _passthroughFields.values.foreach { _.write(_oprot) }
        }
        _oprot.writeFieldStop()
        _oprot.writeStructEnd()
      }

      /**
       * Passthrough fields are carried into the copy unless replaced.
       */
      def copy(
        descrFile: String = this.descrFile,
        _passthroughFields: Map[Short, com.twitter.scrooge.TFieldBlob] = this._passthroughFields
      ): Args =
        new Args(
          descrFile,
          _passthroughFields
        )

      override def canEqual(other: Any): Boolean = other.isInstanceOf[Args]

      /**
       * ScalaRunTime._equals compares only descrFile, so passthrough maps are compared separately;
       * hashCode uses descrFile alone, which keeps equal values hashing equally.
       */
      override def equals(other: Any): Boolean =
        canEqual(other) &&
          _root_.scala.runtime.ScalaRunTime._equals(this, other) &&
          _passthroughFields == other.asInstanceOf[Args]._passthroughFields

      override def hashCode(): Int = _root_.scala.runtime.ScalaRunTime._hashCode(this)

      override def toString(): String = _root_.scala.runtime.ScalaRunTime._toString(this)

      override def productArity: Int = 1

      /**
       * Index 0 is descrFile; any other index throws, matching productArity 1.
       */
      override def productElement(n: Int): Any = n match {
        case 0 => this.descrFile
        case _ => throw new IndexOutOfBoundsException(n.toString)
      }

      override def productPrefix: String = "Args"
    }

    /**
     * Codec for Add.Args, used by the server to read requests and by ThriftMethod users through
     * argsCodec.
     */
    object Args extends com.twitter.scrooge.ThriftStructCodec3[Args] {
      private val NoPassthroughFields: Map[Short, com.twitter.scrooge.TFieldBlob] =
        Map.empty[Short, com.twitter.scrooge.TFieldBlob]

      /**
       * The struct name "add_args" is written by writeStructBegin.
       */
      val Struct: org.apache.thrift.protocol.TStruct = new org.apache.thrift.protocol.TStruct(
        "add_args"
      )
      /**
       * Field id 1 with type STRING; decode matches on the same id and type, so all three must
       * change together.
       */
      val DescrFileField: org.apache.thrift.protocol.TField = new org.apache.thrift.protocol.TField(
        "descrFile", org.apache.thrift.protocol.TType.STRING, 1)
      val DescrFileFieldManifest: Manifest[String] = implicitly[Manifest[String]]

      /**
       * Describes the one field: not optional, not required, with no key or value manifest since
       * it is a string.
       */
      lazy val fieldInfos: scala.List[com.twitter.scrooge.ThriftStructFieldInfo] = scala.List[com.twitter.scrooge.ThriftStructFieldInfo](
        new com.twitter.scrooge.ThriftStructFieldInfo(
          DescrFileField,
          false,
          false,
          DescrFileFieldManifest,
          None,
          None,
          Map.empty[String, String],
          Map.empty[String, String]
        )
      )

      lazy val structAnnotations: Map[String, String] =
        Map.empty[String, String]

      /**
       * No field is required, so there is nothing to check; write still calls this first.
       */
      def validate(_item: Args): Unit = {
      }

      /**
       * Keeps only descrFile, dropping any passthrough blobs.
       */
      def withoutPassthroughFields(original: Args): Args =
        new Args(
          original.descrFile
        )

      override def encode(_item: Args, _oproto: org.apache.thrift.protocol.TProtocol): Unit = {
        _item.write(_oproto)
      }

      /**
       * Reads fields until the stop marker. Field 1 fills descrFile, any other id is stored raw,
       * and a missing field 1 leaves descrFile null, which write then omits.
       */
      override def decode(_iprot: org.apache.thrift.protocol.TProtocol): Args = {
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
                    descrFile = readDescrFileValue(_iprot)
                  case _actualType =>
                    val _expectedType = org.apache.thrift.protocol.TType.STRING
                    // A field 1 of the wrong type aborts decoding; on the server this
                    // TProtocolException becomes a PROTOCOL_ERROR reply.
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
                  // The builder is created only when the first unknown field appears, so the
                  // common case allocates nothing and falls back to NoPassthroughFields.
                  _passthroughFields = Map.newBuilder[Short, com.twitter.scrooge.TFieldBlob]
                // If the same unknown id arrives twice, the later blob replaces the earlier one in
                // the built map.
                _passthroughFields += (_field.id -> com.twitter.scrooge.TFieldBlob.read(_field, _iprot))
            }
            _iprot.readFieldEnd()
          }
        }
        _iprot.readStructEnd()

        new Args(
          descrFile,
          if (_passthroughFields == null)
            NoPassthroughFields
          else
            _passthroughFields.result()
        )
      }

      def apply(
        descrFile: String
      ): Args =
        new Args(
          descrFile
        )

      /**
       * Always matches, exposing descrFile even when it is null.
       */
      def unapply(_item: Args): Option[String] = Some(_item.descrFile)

      @inline private def readDescrFileValue(_iprot: org.apache.thrift.protocol.TProtocol): String = {
        _iprot.readString()
      }

      /**
       * Writes the field header, the string and the field end in that order.
       */
      @inline private def writeDescrFileField(descrFile_item: String, _oprot: org.apache.thrift.protocol.TProtocol): Unit = {
        _oprot.writeFieldBegin(DescrFileField)
        writeDescrFileValue(descrFile_item, _oprot)
        _oprot.writeFieldEnd()
      }

      @inline private def writeDescrFileValue(descrFile_item: String, _oprot: org.apache.thrift.protocol.TProtocol): Unit = {
        _oprot.writeString(descrFile_item)
      }
    }

    /**
     * The Result for Add.
     */
    class Result(
      val ace: Option[com.ralvaza.connector.thrift.AddConnectorException],
      val _passthroughFields: Map[Short, com.twitter.scrooge.TFieldBlob])
      extends com.twitter.scrooge.ThriftResponse[Unit]
      with com.twitter.scrooge.ThriftStruct
      with scala.Product1[Option[com.ralvaza.connector.thrift.AddConnectorException]]
      with java.io.Serializable
    {
      /**
       * The Result struct for Add; the default None means a success reply.
       */
      def this(
        ace: Option[com.ralvaza.connector.thrift.AddConnectorException] = None
      ) = this(
        ace,
        scala.collection.Map.empty
      )

      def _1: Option[com.ralvaza.connector.thrift.AddConnectorException] = ace

      /**
       * Always defined, since Add has no return value; the exception field is what tells success
       * from failure.
       */
      def successField: Option[Unit] = Some(Unit)
      def exceptionFields: Iterable[Option[com.twitter.scrooge.ThriftException]] = Seq(ace)

      /**
       * With ace empty, only passthrough blobs and the stop marker are written, which is how a
       * plain success looks on the wire.
       */
      override def write(_oprot: org.apache.thrift.protocol.TProtocol): Unit = {
        Result.validate(this)
        _oprot.writeStructBegin(Result.Struct)
        if (ace.isDefined) Result.writeAceField(ace.get, _oprot)
        if (_passthroughFields.nonEmpty) {
          _passthroughFields.values.foreach { _.write(_oprot) }
        }
        _oprot.writeFieldStop()
        _oprot.writeStructEnd()
      }

      def copy(
        ace: Option[com.ralvaza.connector.thrift.AddConnectorException] = this.ace,
        _passthroughFields: Map[Short, com.twitter.scrooge.TFieldBlob] = this._passthroughFields
      ): Result =
        new Result(
          ace,
          _passthroughFields
        )

      override def canEqual(other: Any): Boolean = other.isInstanceOf[Result]

      override def equals(other: Any): Boolean =
        canEqual(other) &&
          _root_.scala.runtime.ScalaRunTime._equals(this, other) &&
          _passthroughFields == other.asInstanceOf[Result]._passthroughFields

      override def hashCode(): Int = _root_.scala.runtime.ScalaRunTime._hashCode(this)

      override def toString(): String = _root_.scala.runtime.ScalaRunTime._toString(this)

      override def productArity: Int = 1

      override def productElement(n: Int): Any = n match {
        case 0 => this.ace
        case _ => throw new IndexOutOfBoundsException(n.toString)
      }

      override def productPrefix: String = "Result"
    }

    /**
     * Codec for Add.Result, read by the client's decodeResponse and written by the server's reply.
     */
    object Result extends com.twitter.scrooge.ThriftStructCodec3[Result] {
      private val NoPassthroughFields: Map[Short, com.twitter.scrooge.TFieldBlob] =
        Map.empty[Short, com.twitter.scrooge.TFieldBlob]

      val Struct: org.apache.thrift.protocol.TStruct = new org.apache.thrift.protocol.TStruct(
        "add_result"
      )
      /**
       * Field id 1, type STRUCT, named "ace" inside the "add_result" struct.
       */
      val AceField: org.apache.thrift.protocol.TField = new org.apache.thrift.protocol.TField(
        "ace", org.apache.thrift.protocol.TType.STRUCT, 1)
      val AceFieldManifest: Manifest[com.ralvaza.connector.thrift.AddConnectorException] = implicitly[Manifest[com.ralvaza.connector.thrift.AddConnectorException]]

      /**
       * The exception field is marked optional, because a success reply leaves it unset.
       */
      lazy val fieldInfos: scala.List[com.twitter.scrooge.ThriftStructFieldInfo] = scala.List[com.twitter.scrooge.ThriftStructFieldInfo](
        new com.twitter.scrooge.ThriftStructFieldInfo(
          AceField,
          true,
          false,
          AceFieldManifest,
          None,
          None,
          Map.empty[String, String],
          Map.empty[String, String]
        )
      )

      lazy val structAnnotations: Map[String, String] =
        Map.empty[String, String]

      def validate(_item: Result): Unit = {
      }

      /**
       * Strips passthrough blobs here and, through AddConnectorException.withoutPassthroughFields,
       * inside the nested exception as well.
       */
      def withoutPassthroughFields(original: Result): Result =
        new Result(
          original.ace.map { field =>
            com.ralvaza.connector.thrift.AddConnectorException.withoutPassthroughFields(field)
          }
        )

      override def encode(_item: Result, _oproto: org.apache.thrift.protocol.TProtocol): Unit = {
        _item.write(_oproto)
      }

      /**
       * ace stays None unless field 1 is present, so a reply with no known fields decodes as
       * success.
       */
      override def decode(_iprot: org.apache.thrift.protocol.TProtocol): Result = {
        var ace: Option[com.ralvaza.connector.thrift.AddConnectorException] = None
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
                  case org.apache.thrift.protocol.TType.STRUCT =>
                    // The nested exception struct is read in full by its own codec before the
                    // field end.
                    ace = Some(readAceValue(_iprot))
                  case _actualType =>
                    val _expectedType = org.apache.thrift.protocol.TType.STRUCT
                    throw new org.apache.thrift.protocol.TProtocolException(
                      "Received wrong type for field 'ace' (expected=%s, actual=%s).".format(
                        ttypeToString(_expectedType),
                        ttypeToString(_actualType)
                      )
                    )
                }
              case _ =>
                // unknown fields are kept as passthrough blobs
                if (_passthroughFields == null)
                  _passthroughFields = Map.newBuilder[Short, com.twitter.scrooge.TFieldBlob]
                _passthroughFields += (_field.id -> com.twitter.scrooge.TFieldBlob.read(_field, _iprot))
            }
            _iprot.readFieldEnd()
          }
        }
        _iprot.readStructEnd()

        new Result(
          ace,
          if (_passthroughFields == null)
            NoPassthroughFields
          else
            _passthroughFields.result()
        )
      }

      def apply(
        ace: Option[com.ralvaza.connector.thrift.AddConnectorException] = None
      ): Result =
        new Result(
          ace
        )

      /**
       * Returns the ace option itself, so Result(None) matches with None.
       */
      def unapply(_item: Result): Option[Option[com.ralvaza.connector.thrift.AddConnectorException]] = Some(_item.ace)

      @inline private def readAceValue(_iprot: org.apache.thrift.protocol.TProtocol): com.ralvaza.connector.thrift.AddConnectorException = {
        com.ralvaza.connector.thrift.AddConnectorException.decode(_iprot)
      }

      @inline private def writeAceField(ace_item: com.ralvaza.connector.thrift.AddConnectorException, _oprot: org.apache.thrift.protocol.TProtocol): Unit = {
        _oprot.writeFieldBegin(AceField)
        writeAceValue(ace_item, _oprot)
        _oprot.writeFieldEnd()
      }

      @inline private def writeAceValue(ace_item: com.ralvaza.connector.thrift.AddConnectorException, _oprot: org.apache.thrift.protocol.TProtocol): Unit = {
        ace_item.write(_oprot)
      }
    }

    /**
     * The ThriftMethod hooks: the codecs for each direction, and false for oneway because Add
     * expects a reply.
     */
    val argsCodec = Args
    val responseCodec = Result
    val oneway: Boolean = false
  }

  /**
   * Describes the Update method in the same shape as Add, with struct names "update_args" and
   * "update_result".
   */
  object Update extends com.twitter.scrooge.ThriftMethod {
    type SuccessType = Unit
    type FunctionType = Args => Future[Unit]
    type ServiceType = com.twitter.finagle.Service[Args, Result]
    /**
     * Must match the name used by the client's encodeRequest and the server's addFunction.
     */
    val name: String = "Update"
    val serviceName: String = "ConnectorService"

    /**
     * Every Unit success maps to a Result with uce empty.
     */
    private[this] val toResult: SuccessType => Result =
      (res: SuccessType) => Result()

    /**
     * A failed future from f stays failed rather than being moved into uce.
     */
    def functionToService(f: FunctionType): ServiceType =
      com.twitter.finagle.Service.mk { (args: Args) =>
        f(args).map(toResult)
      }

    /**
     * resultFilter turns a Result with uce set into a failed Future on every call.
     */
    def serviceToFunction(svc: ServiceType): FunctionType = {
      (args: Args) => {
        com.twitter.finagle.thrift.ThriftServiceIface.resultFilter(Update).andThen(svc).apply(args)
      }
    }

    /**
     * The Args for Update.
     */
    class Args(
      val descrFile: String,
      val _passthroughFields: Map[Short, com.twitter.scrooge.TFieldBlob])
      extends com.twitter.scrooge.ThriftStruct
      with scala.Product1[String]
      with java.io.Serializable
    {
      /**
       * One-argument form with no passthrough fields, as used by the client and by Args.apply.
       */
      def this(
        descrFile: String
      ) = this(
        descrFile,
        scala.collection.Map.empty
      )

      def _1: String = descrFile

      /**
       * A null descrFile is omitted; passthrough blobs follow, then the field stop.
       */
      override def write(_oprot: org.apache.thrift.protocol.TProtocol): Unit = {
        Args.validate(this)
        _oprot.writeStructBegin(Args.Struct)
        if (descrFile ne null) Args.writeDescrFileField(descrFile, _oprot)
        if (_passthroughFields.nonEmpty) {
          _passthroughFields.values.foreach { _.write(_oprot) }
        }
        _oprot.writeFieldStop()
        _oprot.writeStructEnd()
      }

      def copy(
        descrFile: String = this.descrFile,
        _passthroughFields: Map[Short, com.twitter.scrooge.TFieldBlob] = this._passthroughFields
      ): Args =
        new Args(
          descrFile,
          _passthroughFields
        )

      override def canEqual(other: Any): Boolean = other.isInstanceOf[Args]

      /**
       * descrFile is compared by _equals and passthrough maps separately, while hashCode depends
       * on descrFile alone.
       */
      override def equals(other: Any): Boolean =
        canEqual(other) &&
          _root_.scala.runtime.ScalaRunTime._equals(this, other) &&
          _passthroughFields == other.asInstanceOf[Args]._passthroughFields

      override def hashCode(): Int = _root_.scala.runtime.ScalaRunTime._hashCode(this)

      override def toString(): String = _root_.scala.runtime.ScalaRunTime._toString(this)

      override def productArity: Int = 1

      override def productElement(n: Int): Any = n match {
        case 0 => this.descrFile
        case _ => throw new IndexOutOfBoundsException(n.toString)
      }

      override def productPrefix: String = "Args"
    }

    /**
     * Codec for Update.Args, read by the server's Update handler.
     */
    object Args extends com.twitter.scrooge.ThriftStructCodec3[Args] {
      private val NoPassthroughFields: Map[Short, com.twitter.scrooge.TFieldBlob] =
        Map.empty[Short, com.twitter.scrooge.TFieldBlob]

      val Struct: org.apache.thrift.protocol.TStruct = new org.apache.thrift.protocol.TStruct(
        "update_args"
      )
      /**
       * String field id 1; decode below matches on the same id and type.
       */
      val DescrFileField: org.apache.thrift.protocol.TField = new org.apache.thrift.protocol.TField(
        "descrFile", org.apache.thrift.protocol.TType.STRING, 1)
      val DescrFileFieldManifest: Manifest[String] = implicitly[Manifest[String]]

      lazy val fieldInfos: scala.List[com.twitter.scrooge.ThriftStructFieldInfo] = scala.List[com.twitter.scrooge.ThriftStructFieldInfo](
        new com.twitter.scrooge.ThriftStructFieldInfo(
          DescrFileField,
          false,
          false,
          DescrFileFieldManifest,
          None,
          None,
          Map.empty[String, String],
          Map.empty[String, String]
        )
      )

      lazy val structAnnotations: Map[String, String] =
        Map.empty[String, String]

      /**
       * No required fields, so nothing to check before writing.
       */
      def validate(_item: Args): Unit = {
      }

      /**
       * Keeps descrFile and drops passthrough blobs.
       */
      def withoutPassthroughFields(original: Args): Args =
        new Args(
          original.descrFile
        )

      override def encode(_item: Args, _oproto: org.apache.thrift.protocol.TProtocol): Unit = {
        _item.write(_oproto)
      }

      /**
       * Same loop as Add.Args.decode: field 1 as a string, unknown ids kept raw, a missing field 1
       * leaving descrFile null.
       */
      override def decode(_iprot: org.apache.thrift.protocol.TProtocol): Args = {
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
                    descrFile = readDescrFileValue(_iprot)
                  case _actualType =>
                    val _expectedType = org.apache.thrift.protocol.TType.STRING
                    // A wrong-typed field 1 aborts decoding with a TProtocolException, which the
                    // server reports as PROTOCOL_ERROR.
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
                  // Allocated only when the first unknown field arrives.
                  _passthroughFields = Map.newBuilder[Short, com.twitter.scrooge.TFieldBlob]
                _passthroughFields += (_field.id -> com.twitter.scrooge.TFieldBlob.read(_field, _iprot))
            }
            _iprot.readFieldEnd()
          }
        }
        _iprot.readStructEnd()

        new Args(
          descrFile,
          if (_passthroughFields == null)
            NoPassthroughFields
          else
            _passthroughFields.result()
        )
      }

      def apply(
        descrFile: String
      ): Args =
        new Args(
          descrFile
        )

      def unapply(_item: Args): Option[String] = Some(_item.descrFile)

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

    /**
     * The Result for Update.
     */
    class Result(
      val uce: Option[com.ralvaza.connector.thrift.UpdateConnectorException],
      val _passthroughFields: Map[Short, com.twitter.scrooge.TFieldBlob])
      extends com.twitter.scrooge.ThriftResponse[Unit]
      with com.twitter.scrooge.ThriftStruct
      with scala.Product1[Option[com.ralvaza.connector.thrift.UpdateConnectorException]]
      with java.io.Serializable
    {
      /**
       * Result for Update; None, the default, means success.
       */
      def this(
        uce: Option[com.ralvaza.connector.thrift.UpdateConnectorException] = None
      ) = this(
        uce,
        scala.collection.Map.empty
      )

      def _1: Option[com.ralvaza.connector.thrift.UpdateConnectorException] = uce

      /**
       * Always defined, because Update returns nothing.
       */
      def successField: Option[Unit] = Some(Unit)
      def exceptionFields: Iterable[Option[com.twitter.scrooge.ThriftException]] = Seq(uce)

      /**
       * uce is written only when defined, so a success reply holds just passthrough blobs and the
       * stop marker.
       */
      override def write(_oprot: org.apache.thrift.protocol.TProtocol): Unit = {
        Result.validate(this)
        _oprot.writeStructBegin(Result.Struct)
        if (uce.isDefined) Result.writeUceField(uce.get, _oprot)
        if (_passthroughFields.nonEmpty) {
          _passthroughFields.values.foreach { _.write(_oprot) }
        }
        _oprot.writeFieldStop()
        _oprot.writeStructEnd()
      }

      def copy(
        uce: Option[com.ralvaza.connector.thrift.UpdateConnectorException] = this.uce,
        _passthroughFields: Map[Short, com.twitter.scrooge.TFieldBlob] = this._passthroughFields
      ): Result =
        new Result(
          uce,
          _passthroughFields
        )

      override def canEqual(other: Any): Boolean = other.isInstanceOf[Result]

      override def equals(other: Any): Boolean =
        canEqual(other) &&
          _root_.scala.runtime.ScalaRunTime._equals(this, other) &&
          _passthroughFields == other.asInstanceOf[Result]._passthroughFields

      override def hashCode(): Int = _root_.scala.runtime.ScalaRunTime._hashCode(this)

      override def toString(): String = _root_.scala.runtime.ScalaRunTime._toString(this)

      override def productArity: Int = 1

      override def productElement(n: Int): Any = n match {
        case 0 => this.uce
        case _ => throw new IndexOutOfBoundsException(n.toString)
      }

      override def productPrefix: String = "Result"
    }

    /**
     * Codec for Update.Result, read by the client's decodeResponse.
     */
    object Result extends com.twitter.scrooge.ThriftStructCodec3[Result] {
      private val NoPassthroughFields: Map[Short, com.twitter.scrooge.TFieldBlob] =
        Map.empty[Short, com.twitter.scrooge.TFieldBlob]

      val Struct: org.apache.thrift.protocol.TStruct = new org.apache.thrift.protocol.TStruct(
        "update_result"
      )
      val UceField: org.apache.thrift.protocol.TField = new org.apache.thrift.protocol.TField(
        "uce", org.apache.thrift.protocol.TType.STRUCT, 1)
      val UceFieldManifest: Manifest[com.ralvaza.connector.thrift.UpdateConnectorException] = implicitly[Manifest[com.ralvaza.connector.thrift.UpdateConnectorException]]

      /**
       * The uce field is optional, since a success reply leaves it unset.
       */
      lazy val fieldInfos: scala.List[com.twitter.scrooge.ThriftStructFieldInfo] = scala.List[com.twitter.scrooge.ThriftStructFieldInfo](
        new com.twitter.scrooge.ThriftStructFieldInfo(
          UceField,
          true,
          false,
          UceFieldManifest,
          None,
          None,
          Map.empty[String, String],
          Map.empty[String, String]
        )
      )

      lazy val structAnnotations: Map[String, String] =
        Map.empty[String, String]

      def validate(_item: Result): Unit = {
      }

      /**
       * Strips passthrough blobs from the Result and from the nested UpdateConnectorException.
       */
      def withoutPassthroughFields(original: Result): Result =
        new Result(
          original.uce.map { field =>
            com.ralvaza.connector.thrift.UpdateConnectorException.withoutPassthroughFields(field)
          }
        )

      override def encode(_item: Result, _oproto: org.apache.thrift.protocol.TProtocol): Unit = {
        _item.write(_oproto)
      }

      /**
       * uce stays None unless field 1 arrives as a struct; any other type for id 1 throws.
       */
      override def decode(_iprot: org.apache.thrift.protocol.TProtocol): Result = {
        var uce: Option[com.ralvaza.connector.thrift.UpdateConnectorException] = None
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
                  case org.apache.thrift.protocol.TType.STRUCT =>
                    uce = Some(readUceValue(_iprot))
                  case _actualType =>
                    val _expectedType = org.apache.thrift.protocol.TType.STRUCT
                    throw new org.apache.thrift.protocol.TProtocolException(
                      "Received wrong type for field 'uce' (expected=%s, actual=%s).".format(
                        ttypeToString(_expectedType),
                        ttypeToString(_actualType)
                      )
                    )
                }
              case _ =>
                // unknown fields are kept as passthrough blobs
                if (_passthroughFields == null)
                  _passthroughFields = Map.newBuilder[Short, com.twitter.scrooge.TFieldBlob]
                _passthroughFields += (_field.id -> com.twitter.scrooge.TFieldBlob.read(_field, _iprot))
            }
            _iprot.readFieldEnd()
          }
        }
        _iprot.readStructEnd()

        new Result(
          uce,
          if (_passthroughFields == null)
            NoPassthroughFields
          else
            _passthroughFields.result()
        )
      }

      def apply(
        uce: Option[com.ralvaza.connector.thrift.UpdateConnectorException] = None
      ): Result =
        new Result(
          uce
        )

      def unapply(_item: Result): Option[Option[com.ralvaza.connector.thrift.UpdateConnectorException]] = Some(_item.uce)

      @inline private def readUceValue(_iprot: org.apache.thrift.protocol.TProtocol): com.ralvaza.connector.thrift.UpdateConnectorException = {
        com.ralvaza.connector.thrift.UpdateConnectorException.decode(_iprot)
      }

      @inline private def writeUceField(uce_item: com.ralvaza.connector.thrift.UpdateConnectorException, _oprot: org.apache.thrift.protocol.TProtocol): Unit = {
        _oprot.writeFieldBegin(UceField)
        writeUceValue(uce_item, _oprot)
        _oprot.writeFieldEnd()
      }

      @inline private def writeUceValue(uce_item: com.ralvaza.connector.thrift.UpdateConnectorException, _oprot: org.apache.thrift.protocol.TProtocol): Unit = {
        uce_item.write(_oprot)
      }
    }

    /**
     * oneway is false, so a reply is always expected.
     */
    val argsCodec = Args
    val responseCodec = Result
    val oneway: Boolean = false
  }

  /**
   * Describes the Remove method, with struct names "remove_args" and "remove_result"; its argument
   * is provider instead of descrFile.
   */
  object Remove extends com.twitter.scrooge.ThriftMethod {
    type SuccessType = Unit
    type FunctionType = Args => Future[Unit]
    type ServiceType = com.twitter.finagle.Service[Args, Result]
    /**
     * Must match the name the client sends and the server registers.
     */
    val name: String = "Remove"
    val serviceName: String = "ConnectorService"

    /**
     * Every Unit success maps to a Result with rce empty.
     */
    private[this] val toResult: SuccessType => Result =
      (res: SuccessType) => Result()

    def functionToService(f: FunctionType): ServiceType =
      com.twitter.finagle.Service.mk { (args: Args) =>
        f(args).map(toResult)
      }

    /**
     * resultFilter turns a Result with rce set into a failed Future.
     */
    def serviceToFunction(svc: ServiceType): FunctionType = {
      (args: Args) => {
        com.twitter.finagle.thrift.ThriftServiceIface.resultFilter(Remove).andThen(svc).apply(args)
      }
    }

    /**
     * The Args for Remove.
     */
    class Args(
      val provider: String,
      val _passthroughFields: Map[Short, com.twitter.scrooge.TFieldBlob])
      extends com.twitter.scrooge.ThriftStruct
      with scala.Product1[String]
      with java.io.Serializable
    {
      /**
       * One-argument form with no passthrough fields.
       */
      def this(
        provider: String
      ) = this(
        provider,
        scala.collection.Map.empty
      )

      def _1: String = provider

      /**
       * A null provider is omitted from the message; passthrough blobs follow, then the field
       * stop.
       */
      override def write(_oprot: org.apache.thrift.protocol.TProtocol): Unit = {
        Args.validate(this)
        _oprot.writeStructBegin(Args.Struct)
        if (provider ne null) Args.writeProviderField(provider, _oprot)
        if (_passthroughFields.nonEmpty) {
          _passthroughFields.values.foreach { _.write(_oprot) }
        }
        _oprot.writeFieldStop()
        _oprot.writeStructEnd()
      }

      def copy(
        provider: String = this.provider,
        _passthroughFields: Map[Short, com.twitter.scrooge.TFieldBlob] = this._passthroughFields
      ): Args =
        new Args(
          provider,
          _passthroughFields
        )

      override def canEqual(other: Any): Boolean = other.isInstanceOf[Args]

      /**
       * provider is compared by _equals, passthrough maps separately; hashCode uses provider
       * alone.
       */
      override def equals(other: Any): Boolean =
        canEqual(other) &&
          _root_.scala.runtime.ScalaRunTime._equals(this, other) &&
          _passthroughFields == other.asInstanceOf[Args]._passthroughFields

      override def hashCode(): Int = _root_.scala.runtime.ScalaRunTime._hashCode(this)

      override def toString(): String = _root_.scala.runtime.ScalaRunTime._toString(this)

      override def productArity: Int = 1

      override def productElement(n: Int): Any = n match {
        case 0 => this.provider
        case _ => throw new IndexOutOfBoundsException(n.toString)
      }

      override def productPrefix: String = "Args"
    }

    /**
     * Codec for Remove.Args, read by the server's Remove handler.
     */
    object Args extends com.twitter.scrooge.ThriftStructCodec3[Args] {
      private val NoPassthroughFields: Map[Short, com.twitter.scrooge.TFieldBlob] =
        Map.empty[Short, com.twitter.scrooge.TFieldBlob]

      val Struct: org.apache.thrift.protocol.TStruct = new org.apache.thrift.protocol.TStruct(
        "remove_args"
      )
      /**
       * String field id 1, named "provider".
       */
      val ProviderField: org.apache.thrift.protocol.TField = new org.apache.thrift.protocol.TField(
        "provider", org.apache.thrift.protocol.TType.STRING, 1)
      val ProviderFieldManifest: Manifest[String] = implicitly[Manifest[String]]

      lazy val fieldInfos: scala.List[com.twitter.scrooge.ThriftStructFieldInfo] = scala.List[com.twitter.scrooge.ThriftStructFieldInfo](
        new com.twitter.scrooge.ThriftStructFieldInfo(
          ProviderField,
          false,
          false,
          ProviderFieldManifest,
          None,
          None,
          Map.empty[String, String],
          Map.empty[String, String]
        )
      )

      lazy val structAnnotations: Map[String, String] =
        Map.empty[String, String]

      /**
       * No required fields, so every value passes.
       */
      def validate(_item: Args): Unit = {
      }

      def withoutPassthroughFields(original: Args): Args =
        new Args(
          original.provider
        )

      override def encode(_item: Args, _oproto: org.apache.thrift.protocol.TProtocol): Unit = {
        _item.write(_oproto)
      }

      /**
       * Field 1 must be a string or decoding throws; unknown ids are kept raw and a missing field
       * 1 leaves provider null.
       */
      override def decode(_iprot: org.apache.thrift.protocol.TProtocol): Args = {
        var provider: String = null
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
              case _ =>
                // unknown fields are kept as passthrough blobs
                if (_passthroughFields == null)
                  // Allocated only when the first unknown field arrives.
                  _passthroughFields = Map.newBuilder[Short, com.twitter.scrooge.TFieldBlob]
                _passthroughFields += (_field.id -> com.twitter.scrooge.TFieldBlob.read(_field, _iprot))
            }
            _iprot.readFieldEnd()
          }
        }
        _iprot.readStructEnd()

        new Args(
          provider,
          if (_passthroughFields == null)
            NoPassthroughFields
          else
            _passthroughFields.result()
        )
      }

      def apply(
        provider: String
      ): Args =
        new Args(
          provider
        )

      /**
       * Always matches, even when provider is null.
       */
      def unapply(_item: Args): Option[String] = Some(_item.provider)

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
    }

    /**
     * The Result for Remove.
     */
    class Result(
      val rce: Option[com.ralvaza.connector.thrift.RemoveConnectorException],
      val _passthroughFields: Map[Short, com.twitter.scrooge.TFieldBlob])
      extends com.twitter.scrooge.ThriftResponse[Unit]
      with com.twitter.scrooge.ThriftStruct
      with scala.Product1[Option[com.ralvaza.connector.thrift.RemoveConnectorException]]
      with java.io.Serializable
    {
      /**
       * Result for Remove; None, the default, means success.
       */
      def this(
        rce: Option[com.ralvaza.connector.thrift.RemoveConnectorException] = None
      ) = this(
        rce,
        scala.collection.Map.empty
      )

      def _1: Option[com.ralvaza.connector.thrift.RemoveConnectorException] = rce

      /**
       * Always defined, because Remove returns nothing.
       */
      def successField: Option[Unit] = Some(Unit)
      def exceptionFields: Iterable[Option[com.twitter.scrooge.ThriftException]] = Seq(rce)

      /**
       * rce is written only when defined.
       */
      override def write(_oprot: org.apache.thrift.protocol.TProtocol): Unit = {
        Result.validate(this)
        _oprot.writeStructBegin(Result.Struct)
        if (rce.isDefined) Result.writeRceField(rce.get, _oprot)
        if (_passthroughFields.nonEmpty) {
          _passthroughFields.values.foreach { _.write(_oprot) }
        }
        _oprot.writeFieldStop()
        _oprot.writeStructEnd()
      }

      def copy(
        rce: Option[com.ralvaza.connector.thrift.RemoveConnectorException] = this.rce,
        _passthroughFields: Map[Short, com.twitter.scrooge.TFieldBlob] = this._passthroughFields
      ): Result =
        new Result(
          rce,
          _passthroughFields
        )

      override def canEqual(other: Any): Boolean = other.isInstanceOf[Result]

      override def equals(other: Any): Boolean =
        canEqual(other) &&
          _root_.scala.runtime.ScalaRunTime._equals(this, other) &&
          _passthroughFields == other.asInstanceOf[Result]._passthroughFields

      override def hashCode(): Int = _root_.scala.runtime.ScalaRunTime._hashCode(this)

      override def toString(): String = _root_.scala.runtime.ScalaRunTime._toString(this)

      override def productArity: Int = 1

      override def productElement(n: Int): Any = n match {
        case 0 => this.rce
        case _ => throw new IndexOutOfBoundsException(n.toString)
      }

      override def productPrefix: String = "Result"
    }

    /**
     * Codec for Remove.Result, read by the client's decodeResponse.
     */
    object Result extends com.twitter.scrooge.ThriftStructCodec3[Result] {
      private val NoPassthroughFields: Map[Short, com.twitter.scrooge.TFieldBlob] =
        Map.empty[Short, com.twitter.scrooge.TFieldBlob]

      val Struct: org.apache.thrift.protocol.TStruct = new org.apache.thrift.protocol.TStruct(
        "remove_result"
      )
      val RceField: org.apache.thrift.protocol.TField = new org.apache.thrift.protocol.TField(
        "rce", org.apache.thrift.protocol.TType.STRUCT, 1)
      val RceFieldManifest: Manifest[com.ralvaza.connector.thrift.RemoveConnectorException] = implicitly[Manifest[com.ralvaza.connector.thrift.RemoveConnectorException]]

      /**
       * rce is optional, since a success reply leaves it unset.
       */
      lazy val fieldInfos: scala.List[com.twitter.scrooge.ThriftStructFieldInfo] = scala.List[com.twitter.scrooge.ThriftStructFieldInfo](
        new com.twitter.scrooge.ThriftStructFieldInfo(
          RceField,
          true,
          false,
          RceFieldManifest,
          None,
          None,
          Map.empty[String, String],
          Map.empty[String, String]
        )
      )

      lazy val structAnnotations: Map[String, String] =
        Map.empty[String, String]

      def validate(_item: Result): Unit = {
      }

      /**
       * Strips passthrough blobs here and inside the nested RemoveConnectorException.
       */
      def withoutPassthroughFields(original: Result): Result =
        new Result(
          original.rce.map { field =>
            com.ralvaza.connector.thrift.RemoveConnectorException.withoutPassthroughFields(field)
          }
        )

      override def encode(_item: Result, _oproto: org.apache.thrift.protocol.TProtocol): Unit = {
        _item.write(_oproto)
      }

      /**
       * rce stays None unless field 1 arrives as a struct.
       */
      override def decode(_iprot: org.apache.thrift.protocol.TProtocol): Result = {
        var rce: Option[com.ralvaza.connector.thrift.RemoveConnectorException] = None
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
                  case org.apache.thrift.protocol.TType.STRUCT =>
                    rce = Some(readRceValue(_iprot))
                  case _actualType =>
                    val _expectedType = org.apache.thrift.protocol.TType.STRUCT
                    throw new org.apache.thrift.protocol.TProtocolException(
                      "Received wrong type for field 'rce' (expected=%s, actual=%s).".format(
                        ttypeToString(_expectedType),
                        ttypeToString(_actualType)
                      )
                    )
                }
              case _ =>
                // unknown fields are kept as passthrough blobs
                if (_passthroughFields == null)
                  _passthroughFields = Map.newBuilder[Short, com.twitter.scrooge.TFieldBlob]
                _passthroughFields += (_field.id -> com.twitter.scrooge.TFieldBlob.read(_field, _iprot))
            }
            _iprot.readFieldEnd()
          }
        }
        _iprot.readStructEnd()

        new Result(
          rce,
          if (_passthroughFields == null)
            NoPassthroughFields
          else
            _passthroughFields.result()
        )
      }

      def apply(
        rce: Option[com.ralvaza.connector.thrift.RemoveConnectorException] = None
      ): Result =
        new Result(
          rce
        )

      def unapply(_item: Result): Option[Option[com.ralvaza.connector.thrift.RemoveConnectorException]] = Some(_item.rce)

      @inline private def readRceValue(_iprot: org.apache.thrift.protocol.TProtocol): com.ralvaza.connector.thrift.RemoveConnectorException = {
        com.ralvaza.connector.thrift.RemoveConnectorException.decode(_iprot)
      }

      @inline private def writeRceField(rce_item: com.ralvaza.connector.thrift.RemoveConnectorException, _oprot: org.apache.thrift.protocol.TProtocol): Unit = {
        _oprot.writeFieldBegin(RceField)
        writeRceValue(rce_item, _oprot)
        _oprot.writeFieldEnd()
      }

      @inline private def writeRceValue(rce_item: com.ralvaza.connector.thrift.RemoveConnectorException, _oprot: org.apache.thrift.protocol.TProtocol): Unit = {
        rce_item.write(_oprot)
      }
    }

    val argsCodec = Args
    val responseCodec = Result
    val oneway: Boolean = false
  }

  /**
   * Describes the List method, the one operation with a return value: SuccessType is the Seq of
   * ConnectorInfo, and the struct names are "list_args" and "list_result".
   */
  object List extends com.twitter.scrooge.ThriftMethod {
    type SuccessType = Seq[com.ralvaza.connector.thrift.ConnectorInfo]
    type FunctionType = Args => Future[Seq[com.ralvaza.connector.thrift.ConnectorInfo]]
    type ServiceType = com.twitter.finagle.Service[Args, Result]
    val name: String = "List"
    val serviceName: String = "ConnectorService"

    /**
     * Wraps the returned Seq in the success field, leaving rce empty.
     */
    private[this] val toResult: SuccessType => Result = {
      res => Result(success = Some(res))
    }

    /**
     * A failed future from f stays failed and is not moved into rce.
     */
    def functionToService(f: FunctionType): ServiceType =
      com.twitter.finagle.Service.mk { (args: Args) =>
        f(args).map(toResult)
      }

    /**
     * resultFilter returns the success value, or fails when rce is set or neither field is set.
     */
    def serviceToFunction(svc: ServiceType): FunctionType = {
      (args: Args) => {
        com.twitter.finagle.thrift.ThriftServiceIface.resultFilter(List).andThen(svc).apply(args)
      }
    }

    /**
     * The Args for List.
     */
    class Args(
      val _passthroughFields: Map[Short, com.twitter.scrooge.TFieldBlob])
      extends com.twitter.scrooge.ThriftStruct
      with scala.Product
      with java.io.Serializable
    {
      /**
       * List takes no arguments, so Args holds only passthrough blobs.
       */
      def this() = this(
        scala.collection.Map.empty
      )

      /**
       * Writes an empty struct apart from any passthrough blobs, then the field stop.
       */
      override def write(_oprot: org.apache.thrift.protocol.TProtocol): Unit = {
        Args.validate(this)
        _oprot.writeStructBegin(Args.Struct)
        if (_passthroughFields.nonEmpty) {
          _passthroughFields.values.foreach { _.write(_oprot) }
        }
        _oprot.writeFieldStop()
        _oprot.writeStructEnd()
      }

      def copy(
        _passthroughFields: Map[Short, com.twitter.scrooge.TFieldBlob] = this._passthroughFields
      ): Args =
        new Args(
          _passthroughFields
        )

      override def canEqual(other: Any): Boolean = other.isInstanceOf[Args]

      /**
       * With no product elements, equality depends on the passthrough maps alone.
       */
      override def equals(other: Any): Boolean =
        canEqual(other) &&
          _root_.scala.runtime.ScalaRunTime._equals(this, other) &&
          _passthroughFields == other.asInstanceOf[Args]._passthroughFields

      override def hashCode(): Int = _root_.scala.runtime.ScalaRunTime._hashCode(this)

      override def toString(): String = _root_.scala.runtime.ScalaRunTime._toString(this)

      override def productArity: Int = 0

      /**
       * Every index throws, matching productArity 0.
       */
      override def productElement(n: Int): Any = n match {
        case _ => throw new IndexOutOfBoundsException(n.toString)
      }

      override def productPrefix: String = "Args"
    }

    /**
     * Codec for List.Args; the server decodes it only to consume the struct.
     */
    object Args extends com.twitter.scrooge.ThriftStructCodec3[Args] {
      private val NoPassthroughFields: Map[Short, com.twitter.scrooge.TFieldBlob] =
        Map.empty[Short, com.twitter.scrooge.TFieldBlob]

      val Struct: org.apache.thrift.protocol.TStruct = new org.apache.thrift.protocol.TStruct(
        "list_args"
      )

      /**
       * No declared fields.
       */
      lazy val fieldInfos: scala.List[com.twitter.scrooge.ThriftStructFieldInfo] =
        scala.collection.immutable.Nil

      lazy val structAnnotations: Map[String, String] =
        Map.empty[String, String]

      def validate(_item: Args): Unit = {
      }

      /**
       * Drops passthrough blobs, leaving an empty Args.
       */
      def withoutPassthroughFields(original: Args): Args =
        new Args()

      override def encode(_item: Args, _oproto: org.apache.thrift.protocol.TProtocol): Unit = {
        _item.write(_oproto)
      }

      /**
       * Every field read is stored raw; an empty struct yields NoPassthroughFields.
       */
      override def decode(_iprot: org.apache.thrift.protocol.TProtocol): Args = {
        var _passthroughFields: scala.collection.mutable.Builder[(Short, com.twitter.scrooge.TFieldBlob), Map[Short, com.twitter.scrooge.TFieldBlob]] = null
        var _done = false

        _iprot.readStructBegin()
        while (!_done) {
          val _field = _iprot.readFieldBegin()
          if (_field.`type` == org.apache.thrift.protocol.TType.STOP) {
            _done = true
          } else {
            _field.id match {
              case _ =>
                // every field is unknown here and kept as a passthrough blob
                if (_passthroughFields == null)
                  _passthroughFields = Map.newBuilder[Short, com.twitter.scrooge.TFieldBlob]
                _passthroughFields += (_field.id -> com.twitter.scrooge.TFieldBlob.read(_field, _iprot))
            }
            _iprot.readFieldEnd()
          }
        }
        _iprot.readStructEnd()

        new Args(
          if (_passthroughFields == null)
            NoPassthroughFields
          else
            _passthroughFields.result()
        )
      }

      def apply(
      ): Args =
        new Args()

      /**
       * A Boolean extractor: always true, since there are no fields to extract.
       */
      def unapply(_item: Args): Boolean = true
    }

    /**
     * The Result for List.
     */
    class Result(
      val success: Option[Seq[com.ralvaza.connector.thrift.ConnectorInfo]],
      val rce: Option[com.ralvaza.connector.thrift.ListException],
      val _passthroughFields: Map[Short, com.twitter.scrooge.TFieldBlob])
      extends com.twitter.scrooge.ThriftResponse[Seq[com.ralvaza.connector.thrift.ConnectorInfo]]
      with com.twitter.scrooge.ThriftStruct
      with scala.Product2[Option[Seq[com.ralvaza.connector.thrift.ConnectorInfo]], Option[com.ralvaza.connector.thrift.ListException]]
      with java.io.Serializable
    {
      /**
       * Result for List; both fields default to None, a state the client reports as
       * MISSING_RESULT.
       */
      def this(
        success: Option[Seq[com.ralvaza.connector.thrift.ConnectorInfo]] = None,
        rce: Option[com.ralvaza.connector.thrift.ListException] = None
      ) = this(
        success,
        rce,
        scala.collection.Map.empty
      )

      def _1: Option[Seq[com.ralvaza.connector.thrift.ConnectorInfo]] = success
      def _2: Option[com.ralvaza.connector.thrift.ListException] = rce

      /**
       * Unlike the Unit methods, this is None unless the server set a value.
       */
      def successField: Option[Seq[com.ralvaza.connector.thrift.ConnectorInfo]] = success
      def exceptionFields: Iterable[Option[com.twitter.scrooge.ThriftException]] = Seq(rce)

      /**
       * Nothing here stops both fields being written; the client reads success first and would
       * return it.
       */
      override def write(_oprot: org.apache.thrift.protocol.TProtocol): Unit = {
        Result.validate(this)
        _oprot.writeStructBegin(Result.Struct)
        if (success.isDefined) Result.writeSuccessField(success.get, _oprot)
        if (rce.isDefined) Result.writeRceField(rce.get, _oprot)
        if (_passthroughFields.nonEmpty) {
          _passthroughFields.values.foreach { _.write(_oprot) }
        }
        _oprot.writeFieldStop()
        _oprot.writeStructEnd()
      }

      def copy(
        success: Option[Seq[com.ralvaza.connector.thrift.ConnectorInfo]] = this.success,
        rce: Option[com.ralvaza.connector.thrift.ListException] = this.rce,
        _passthroughFields: Map[Short, com.twitter.scrooge.TFieldBlob] = this._passthroughFields
      ): Result =
        new Result(
          success,
          rce,
          _passthroughFields
        )

      override def canEqual(other: Any): Boolean = other.isInstanceOf[Result]

      override def equals(other: Any): Boolean =
        canEqual(other) &&
          _root_.scala.runtime.ScalaRunTime._equals(this, other) &&
          _passthroughFields == other.asInstanceOf[Result]._passthroughFields

      override def hashCode(): Int = _root_.scala.runtime.ScalaRunTime._hashCode(this)

      override def toString(): String = _root_.scala.runtime.ScalaRunTime._toString(this)

      override def productArity: Int = 2

      override def productElement(n: Int): Any = n match {
        case 0 => this.success
        case 1 => this.rce
        case _ => throw new IndexOutOfBoundsException(n.toString)
      }

      override def productPrefix: String = "Result"
    }

    /**
     * Codec for List.Result, read by the client's decodeResponse.
     */
    object Result extends com.twitter.scrooge.ThriftStructCodec3[Result] {
      private val NoPassthroughFields: Map[Short, com.twitter.scrooge.TFieldBlob] =
        Map.empty[Short, com.twitter.scrooge.TFieldBlob]

      val Struct: org.apache.thrift.protocol.TStruct = new org.apache.thrift.protocol.TStruct(
        "list_result"
      )
      /**
       * The success value uses field id 0, the usual Thrift slot for a return value, with type
       * LIST.
       */
      val SuccessField: org.apache.thrift.protocol.TField = new org.apache.thrift.protocol.TField(
        "success", org.apache.thrift.protocol.TType.LIST, 0)
      val SuccessFieldManifest: Manifest[Seq[com.ralvaza.connector.thrift.ConnectorInfo]] = implicitly[Manifest[Seq[com.ralvaza.connector.thrift.ConnectorInfo]]]
      /**
       * The exception field uses id 1, type STRUCT.
       */
      val RceField: org.apache.thrift.protocol.TField = new org.apache.thrift.protocol.TField(
        "rce", org.apache.thrift.protocol.TType.STRUCT, 1)
      val RceFieldManifest: Manifest[com.ralvaza.connector.thrift.ListException] = implicitly[Manifest[com.ralvaza.connector.thrift.ListException]]

      /**
       * Both fields are optional; the success entry also records ConnectorInfo as its element
       * manifest.
       */
      lazy val fieldInfos: scala.List[com.twitter.scrooge.ThriftStructFieldInfo] = scala.List[com.twitter.scrooge.ThriftStructFieldInfo](
        new com.twitter.scrooge.ThriftStructFieldInfo(
          SuccessField,
          true,
          false,
          SuccessFieldManifest,
          None,
          Some(implicitly[Manifest[com.ralvaza.connector.thrift.ConnectorInfo]]),
          Map.empty[String, String],
          Map.empty[String, String]
        ),
        new com.twitter.scrooge.ThriftStructFieldInfo(
          RceField,
          true,
          false,
          RceFieldManifest,
          None,
          None,
          Map.empty[String, String],
          Map.empty[String, String]
        )
      )

      lazy val structAnnotations: Map[String, String] =
        Map.empty[String, String]

      def validate(_item: Result): Unit = {
      }

      /**
       * Strips passthrough blobs from the Result, from each ConnectorInfo in success, and from the
       * nested ListException.
       */
      def withoutPassthroughFields(original: Result): Result =
        new Result(
          original.success.map { field =>
            field.map { field =>
              com.ralvaza.connector.thrift.ConnectorInfo.withoutPassthroughFields(field)
            }
          },
          original.rce.map { field =>
            com.ralvaza.connector.thrift.ListException.withoutPassthroughFields(field)
          }
        )

      override def encode(_item: Result, _oproto: org.apache.thrift.protocol.TProtocol): Unit = {
        _item.write(_oproto)
      }

      /**
       * Reads field 0 as a list and field 1 as a struct; a wrong type for either id throws, and
       * other ids are kept raw.
       */
      override def decode(_iprot: org.apache.thrift.protocol.TProtocol): Result = {
        var success: Option[Seq[com.ralvaza.connector.thrift.ConnectorInfo]] = None
        var rce: Option[com.ralvaza.connector.thrift.ListException] = None
        var _passthroughFields: scala.collection.mutable.Builder[(Short, com.twitter.scrooge.TFieldBlob), Map[Short, com.twitter.scrooge.TFieldBlob]] = null
        var _done = false

        _iprot.readStructBegin()
        while (!_done) {
          val _field = _iprot.readFieldBegin()
          if (_field.`type` == org.apache.thrift.protocol.TType.STOP) {
            _done = true
          } else {
            _field.id match {
              case 0 =>
                _field.`type` match {
                  case org.apache.thrift.protocol.TType.LIST =>
                    success = Some(readSuccessValue(_iprot))
                  case _actualType =>
                    val _expectedType = org.apache.thrift.protocol.TType.LIST
                    throw new org.apache.thrift.protocol.TProtocolException(
                      "Received wrong type for field 'success' (expected=%s, actual=%s).".format(
                        ttypeToString(_expectedType),
                        ttypeToString(_actualType)
                      )
                    )
                }
              case 1 =>
                _field.`type` match {
                  case org.apache.thrift.protocol.TType.STRUCT =>
                    rce = Some(readRceValue(_iprot))
                  case _actualType =>
                    val _expectedType = org.apache.thrift.protocol.TType.STRUCT
                    throw new org.apache.thrift.protocol.TProtocolException(
                      "Received wrong type for field 'rce' (expected=%s, actual=%s).".format(
                        ttypeToString(_expectedType),
                        ttypeToString(_actualType)
                      )
                    )
                }
              case _ =>
                // unknown fields are kept as passthrough blobs
                if (_passthroughFields == null)
                  // Allocated only when the first unknown field arrives.
                  _passthroughFields = Map.newBuilder[Short, com.twitter.scrooge.TFieldBlob]
                _passthroughFields += (_field.id -> com.twitter.scrooge.TFieldBlob.read(_field, _iprot))
            }
            _iprot.readFieldEnd()
          }
        }
        _iprot.readStructEnd()

        new Result(
          success,
          rce,
          if (_passthroughFields == null)
            NoPassthroughFields
          else
            _passthroughFields.result()
        )
      }

      def apply(
        success: Option[Seq[com.ralvaza.connector.thrift.ConnectorInfo]] = None,
        rce: Option[com.ralvaza.connector.thrift.ListException] = None
      ): Result =
        new Result(
          success,
          rce
        )

      /**
       * Returns the Result itself, which is already a Product2 of success and rce.
       */
      def unapply(_item: Result): Option[scala.Product2[Option[Seq[com.ralvaza.connector.thrift.ConnectorInfo]], Option[com.ralvaza.connector.thrift.ListException]]] = Some(_item)

      /**
       * Reads the list header and then exactly that many ConnectorInfo structs. For a size of 3
       * the buffer is presized to 3 and three decode calls run; a size of 0 returns Nil and still
       * consumes the list end.
       */
      @inline private def readSuccessValue(_iprot: org.apache.thrift.protocol.TProtocol): Seq[com.ralvaza.connector.thrift.ConnectorInfo] = {
        val _list = _iprot.readListBegin()
        if (_list.size == 0) {
          _iprot.readListEnd()
          scala.collection.immutable.Nil
        } else {
          val _rv = new scala.collection.mutable.ArrayBuffer[com.ralvaza.connector.thrift.ConnectorInfo](_list.size)
          var _i = 0
          while (_i < _list.size) {
            _rv += {
              com.ralvaza.connector.thrift.ConnectorInfo.decode(_iprot)
            }
            _i += 1
          }
          _iprot.readListEnd()
          _rv
        }
      }

      @inline private def writeSuccessField(success_item: Seq[com.ralvaza.connector.thrift.ConnectorInfo], _oprot: org.apache.thrift.protocol.TProtocol): Unit = {
        _oprot.writeFieldBegin(SuccessField)
        writeSuccessValue(success_item, _oprot)
        _oprot.writeFieldEnd()
      }

      /**
       * The header records STRUCT elements and the count, then each element writes itself. An
       * IndexedSeq is walked by index; any other Seq, such as a linked List where indexing costs a
       * walk from the head, is walked with foreach.
       */
      @inline private def writeSuccessValue(success_item: Seq[com.ralvaza.connector.thrift.ConnectorInfo], _oprot: org.apache.thrift.protocol.TProtocol): Unit = {
        _oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, success_item.size))
        success_item match {
          case _: IndexedSeq[_] =>
            var _i = 0
            val _size = success_item.size
            while (_i < _size) {
              val success_item_element = success_item(_i)
              success_item_element.write(_oprot)
              _i += 1
            }
          case _ =>
            success_item.foreach { success_item_element =>
              success_item_element.write(_oprot)
            }
        }
        _oprot.writeListEnd()
      }

      /**
       * The nested ListException is read in full by its own codec.
       */
      @inline private def readRceValue(_iprot: org.apache.thrift.protocol.TProtocol): com.ralvaza.connector.thrift.ListException = {
        com.ralvaza.connector.thrift.ListException.decode(_iprot)
      }

      @inline private def writeRceField(rce_item: com.ralvaza.connector.thrift.ListException, _oprot: org.apache.thrift.protocol.TProtocol): Unit = {
        _oprot.writeFieldBegin(RceField)
        writeRceValue(rce_item, _oprot)
        _oprot.writeFieldEnd()
      }

      @inline private def writeRceValue(rce_item: com.ralvaza.connector.thrift.ListException, _oprot: org.apache.thrift.protocol.TProtocol): Unit = {
        rce_item.write(_oprot)
      }
    }

    val argsCodec = Args
    val responseCodec = Result
    val oneway: Boolean = false
  }

  /**
   * Lower-case aliases for each method's Args and Result, both as values and as types; each refers
   * to the same object or class as the nested name, so either spelling reaches one codec.
   */
  val add$args = Add.Args
  type add$args = Add.Args
  val add$result = Add.Result
  type add$result = Add.Result
  val update$args = Update.Args
  type update$args = Update.Args
  val update$result = Update.Result
  type update$result = Update.Result
  val remove$args = Remove.Args
  type remove$args = Remove.Args
  val remove$result = Remove.Result
  type remove$result = Remove.Result
  val list$args = List.Args
  type list$args = List.Args
  val list$result = List.Result
  type list$result = List.Result

  /**
   * Builds a ServiceIface with each method's service wrapping the one binaryService, so all four
   * share its connections while keeping separate per-method services.
   */
  implicit object ServiceIfaceBuilder extends com.twitter.finagle.thrift.ServiceIfaceBuilder[ServiceIface] { self =>
    /**
     * pf defaults to the binary protocol and must match the server's protocol; stats has no
     * default.
     */
    def newServiceIface(
      binaryService: com.twitter.finagle.Service[com.twitter.finagle.thrift.ThriftClientRequest, Array[Byte]],
      pf: org.apache.thrift.protocol.TProtocolFactory = com.twitter.finagle.thrift.Protocols.binaryFactory(),
      stats: com.twitter.finagle.stats.StatsReceiver
    ): ServiceIface = new ServiceIface(
      add = com.twitter.finagle.thrift.ThriftServiceIface(Add, binaryService, pf, stats),
      update = com.twitter.finagle.thrift.ThriftServiceIface(Update, binaryService, pf, stats),
      remove = com.twitter.finagle.thrift.ThriftServiceIface(Remove, binaryService, pf, stats),
      list = com.twitter.finagle.thrift.ThriftServiceIface(List, binaryService, pf, stats)
    )
  }

  /**
   * Lets Finagle turn a ServiceIface into the plain ConnectorService[Future] form by wrapping it
   * in a MethodIface.
   */
  implicit object MethodIfaceBuilder extends com.twitter.finagle.thrift.MethodIfaceBuilder[ServiceIface, ConnectorService[Future]] { self =>
    def newMethodIface(serviceIface: ServiceIface): ConnectorService[Future] =
      new MethodIface(serviceIface)
  }
}
