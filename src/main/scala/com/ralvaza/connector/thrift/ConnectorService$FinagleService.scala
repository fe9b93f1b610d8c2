/*
 * Server side of the connector service over Thrift: apply reads the message header from the
 * request bytes, finds a handler by method name in functionMap, and returns the encoded reply
 * bytes. The constructor body registers one handler per operation through addFunction; each
 * decodes its Args, calls iface, and writes a Result through reply, turning the operation's
 * declared exception into a normal reply field. Protocol errors and unknown method names become
 * EXCEPTION messages through exception. Both reply and exception write into a per-thread reusable
 * buffer that is dropped once it grows past maxThriftBufferSize.
 */
package com.ralvaza.connector.thrift

/**
 * maxThriftBufferSize bounds the capacity a thread's reply buffer may keep between requests;
 * serviceName is the stats scope prefix, with an empty string meaning no prefix.
 */
class ConnectorService$FinagleService(
    iface: ConnectorService[com.twitter.util.Future],
    protocolFactory: org.apache.thrift.protocol.TProtocolFactory,
    stats: com.twitter.finagle.stats.StatsReceiver,
    maxThriftBufferSize: Int,
    serviceName: String
)
  extends com.twitter.finagle.Service[Array[Byte], Array[Byte]] {

  /**
   * Uses the name "ConnectorService" as the stats scope.
   */
  def this(
    iface: ConnectorService[com.twitter.util.Future],
    protocolFactory: org.apache.thrift.protocol.TProtocolFactory,
    stats: com.twitter.finagle.stats.StatsReceiver,
    maxThriftBufferSize: Int
  ) = this(
    iface,
    protocolFactory,
    stats,
    maxThriftBufferSize,
    "ConnectorService"
  )

  /**
   * Drops all stats through NullStatsReceiver and takes the buffer limit from
   * Thrift.maxThriftBufferSize.
   */
  def this(
    iface: ConnectorService[com.twitter.util.Future],
    protocolFactory: org.apache.thrift.protocol.TProtocolFactory
  ) = this(
    iface,
    protocolFactory,
    com.twitter.finagle.stats.NullStatsReceiver,
    com.twitter.finagle.Thrift.maxThriftBufferSize
  )

  /**
   * One transport per thread, so replies built on different threads never share a buffer; each
   * starts at 512 bytes and grows to fit the largest reply written on that thread.
   */
  private[this] val tlReusableBuffer = new ThreadLocal[com.twitter.scrooge.TReusableMemoryTransport] {
    override def initialValue(): com.twitter.scrooge.TReusableMemoryTransport = com.twitter.scrooge.TReusableMemoryTransport(512)
  }

  /**
   * reset clears what the previous reply on this thread left, so every caller starts with an empty
   * buffer.
   */
  private[this] def reusableBuffer: com.twitter.scrooge.TReusableMemoryTransport = {
    val buf = tlReusableBuffer.get()
    buf.reset()
    buf
  }

  private[this] val resetCounter = stats.scope("buffer").counter("resetCount")

  /**
   * Called after each write. If a large reply pushed the capacity over maxThriftBufferSize, the
   * thread's transport is discarded and the next reusableBuffer call creates a fresh 512-byte one,
   * so an oversized buffer is not held between requests; resetCount counts these discards.
   */
  private[this] def resetBuffer(trans: com.twitter.scrooge.TReusableMemoryTransport) {
    if (trans.currentCapacity > maxThriftBufferSize) {
      resetCounter.incr()
      tlReusableBuffer.remove()
    }
  }

  /**
   * Maps the method name from the message header to its handler, which gets the input protocol
   * positioned after the header plus the sequence id to echo. It must stay declared above the
   * addFunction calls further down, which run during construction and would find the map
   * uninitialised otherwise.
   */
  protected val functionMap = new scala.collection.mutable.HashMap[String, (org.apache.thrift.protocol.TProtocol, Int) => com.twitter.util.Future[Array[Byte]]]()

  /**
   * A second registration under the same name replaces the first.
   */
  protected def addFunction(name: String, f: (org.apache.thrift.protocol.TProtocol, Int) => com.twitter.util.Future[Array[Byte]]) {
    functionMap(name) = f
  }

  /**
   * Encodes a TApplicationException with the given code and message as an EXCEPTION message
   * echoing name and seqid; any failure while writing becomes a failed future rather than a throw.
   */
  protected def exception(name: String, seqid: Int, code: Int, message: String): com.twitter.util.Future[Array[Byte]] = {
    try {
      val x = new org.apache.thrift.TApplicationException(code, message)
      val memoryBuffer = reusableBuffer
      try {
        val oprot = protocolFactory.getProtocol(memoryBuffer)

        oprot.writeMessageBegin(
          new org.apache.thrift.protocol.TMessage(
            name,
            org.apache.thrift.protocol.TMessageType.EXCEPTION,
            seqid
          )
        )
        x.write(oprot)
        oprot.writeMessageEnd()
        oprot.getTransport().flush()
        // The bytes are copied out before finally runs, because the same buffer serves the next
        // reply on this thread.
        com.twitter.util.Future.value(java.util.Arrays.copyOfRange(memoryBuffer.getArray, 0, memoryBuffer.length))
      } finally {
        resetBuffer(memoryBuffer)
      }
    } catch {
      case e: Exception => com.twitter.util.Future.exception(e)
    }
  }

  /**
   * Encodes result as a REPLY message echoing the request's name and seqid, so the client can pair
   * it with its call; write errors become a failed future.
   */
  protected def reply(name: String, seqid: Int, result: com.twitter.scrooge.ThriftStruct): com.twitter.util.Future[Array[Byte]] = {
    try {
      val memoryBuffer = reusableBuffer
      try {
        val oprot = protocolFactory.getProtocol(memoryBuffer)

        oprot.writeMessageBegin(
          new org.apache.thrift.protocol.TMessage(
            name,
            org.apache.thrift.protocol.TMessageType.REPLY,
            seqid
          )
        )
        result.write(oprot)
        oprot.writeMessageEnd()

        com.twitter.util.Future.value(java.util.Arrays.copyOfRange(memoryBuffer.getArray, 0, memoryBuffer.length))
      } finally {
        resetBuffer(memoryBuffer)
      }
    } catch {
      case e: Exception => com.twitter.util.Future.exception(e)
    }
  }

  /**
   * Entry point for each request. A malformed header, or an exception thrown synchronously while a
   * handler starts, becomes a failed future; failures inside a handler's future pass through as
   * they are.
   */
  final def apply(request: Array[Byte]): com.twitter.util.Future[Array[Byte]] = {
    val inputTransport = new org.apache.thrift.transport.TMemoryInputTransport(request)
    val iprot = protocolFactory.getProtocol(inputTransport)

    try {
      val msg = iprot.readMessageBegin()
      functionMap.get(msg.name) match {
        case Some(fn) => fn(iprot, msg.seqid)
        case _ =>
          // The unread argument struct is skipped before answering; the client gets UNKNOWN_METHOD
          // with a message such as Invalid method name: 'Foo'.
          org.apache.thrift.protocol.TProtocolUtil.skip(iprot, org.apache.thrift.protocol.TType.STRUCT)
          exception(
            msg.name,
            msg.seqid,
            org.apache.thrift.TApplicationException.UNKNOWN_METHOD,
            "Invalid method name: '" + msg.name + "'"
          )
      }
    } catch {
      case e: Exception => com.twitter.util.Future.exception(e)
    }
  }

  /**
   * Same scoping as on the client: with the default name, counters sit under ConnectorService
   * followed by the method name.
   */
  private[this] val scopedStats = if (serviceName != "") stats.scope(serviceName) else stats

  private[this] object __stats_add {
    val RequestsCounter = scopedStats.scope("Add").counter("requests")
    val SuccessCounter = scopedStats.scope("Add").counter("success")
    val FailuresCounter = scopedStats.scope("Add").counter("failures")
    val FailuresScope = scopedStats.scope("Add").scope("failures")
  }

  // Handler for Add: counts the request, decodes Args, consumes the message end, then calls
  // iface.add. A synchronous throw from iface.add is wrapped in a failed future so the rescue
  // below handles it the same way as an asynchronous failure.
  addFunction("Add", { (iprot: org.apache.thrift.protocol.TProtocol, seqid: Int) =>
    try {
      __stats_add.RequestsCounter.incr()
      val args = ConnectorService.Add.Args.decode(iprot)
      iprot.readMessageEnd()
      (try {
        iface.add(args.descrFile)
      } catch {
        case e: Exception => com.twitter.util.Future.exception(e)
      }).flatMap { value: Unit =>
        // A Unit success is answered with a Result that has no fields set.
        reply("Add", seqid, ConnectorService.Add.Result())
      }.rescue {
        // The declared exception becomes a normal reply with ace set, which the client turns back
        // into a failure; here it counts as a success, because reply bytes were produced. Any
        // other failure leaves the future failed and no reply is written.
        case e: com.ralvaza.connector.thrift.AddConnectorException =>
          reply("Add", seqid, ConnectorService.Add.Result(ace = Some(e)))
        case e => com.twitter.util.Future.exception(e)
      }
      .respond { response: com.twitter.util.Try[Array[Byte]] =>
        response match {
          case com.twitter.util.Return(_) =>
            __stats_add.SuccessCounter.incr()
          case com.twitter.util.Throw(ex) =>
            __stats_add.FailuresCounter.incr()
            __stats_add.FailuresScope.counter(com.twitter.util.Throwables.mkString(ex): _*).incr()
        }
      }
    } catch {
      // Thrown by Args decoding, for example when field 1 arrives with the wrong type; the message
      // is closed and the client gets PROTOCOL_ERROR with the decoder's message. Such requests are
      // counted in requests but in neither success nor failures.
      case e: org.apache.thrift.protocol.TProtocolException => {
        iprot.readMessageEnd()
        exception("Add", seqid, org.apache.thrift.TApplicationException.PROTOCOL_ERROR, e.getMessage)
      }
      case e: Exception => com.twitter.util.Future.exception(e)
    }
  })

  private[this] object __stats_update {
    val RequestsCounter = scopedStats.scope("Update").counter("requests")
    val SuccessCounter = scopedStats.scope("Update").counter("success")
    val FailuresCounter = scopedStats.scope("Update").counter("failures")
    val FailuresScope = scopedStats.scope("Update").scope("failures")
  }

  // Handler for Update, following the Add handler with UpdateConnectorException mapped into the
  // uce field.
  addFunction("Update", { (iprot: org.apache.thrift.protocol.TProtocol, seqid: Int) =>
    try {
      __stats_update.RequestsCounter.incr()
      val args = ConnectorService.Update.Args.decode(iprot)
      iprot.readMessageEnd()
      (try {
        iface.update(args.descrFile)
      } catch {
        case e: Exception => com.twitter.util.Future.exception(e)
      }).flatMap { value: Unit =>
        reply("Update", seqid, ConnectorService.Update.Result())
      }.rescue {
        case e: com.ralvaza.connector.thrift.UpdateConnectorException =>
          reply("Update", seqid, ConnectorService.Update.Result(uce = Some(e)))
        case e => com.twitter.util.Future.exception(e)
      }
      .respond { response: com.twitter.util.Try[Array[Byte]] =>
        response match {
          case com.twitter.util.Return(_) =>
            __stats_update.SuccessCounter.incr()
          case com.twitter.util.Throw(ex) =>
            __stats_update.FailuresCounter.incr()
            __stats_update.FailuresScope.counter(com.twitter.util.Throwables.mkString(ex): _*).incr()
        }
      }
    } catch {
      case e: org.apache.thrift.protocol.TProtocolException => {
        iprot.readMessageEnd()
        exception("Update", seqid, org.apache.thrift.TApplicationException.PROTOCOL_ERROR, e.getMessage)
      }
      case e: Exception => com.twitter.util.Future.exception(e)
    }
  })

  private[this] object __stats_remove {
    val RequestsCounter = scopedStats.scope("Remove").counter("requests")
    val SuccessCounter = scopedStats.scope("Remove").counter("success")
    val FailuresCounter = scopedStats.scope("Remove").counter("failures")
    val FailuresScope = scopedStats.scope("Remove").scope("failures")
  }

  // Handler for Remove, passing args.provider to iface.remove and mapping RemoveConnectorException
  // into the rce field.
  addFunction("Remove", { (iprot: org.apache.thrift.protocol.TProtocol, seqid: Int) =>
    try {
      __stats_remove.RequestsCounter.incr()
      val args = ConnectorService.Remove.Args.decode(iprot)
      iprot.readMessageEnd()
      (try {
        iface.remove(args.provider)
      } catch {
        case e: Exception => com.twitter.util.Future.exception(e)
      }).flatMap { value: Unit =>
        reply("Remove", seqid, ConnectorService.Remove.Result())
      }.rescue {
        case e: com.ralvaza.connector.thrift.RemoveConnectorException =>
          reply("Remove", seqid, ConnectorService.Remove.Result(rce = Some(e)))
        case e => com.twitter.util.Future.exception(e)
      }
      .respond { response: com.twitter.util.Try[Array[Byte]] =>
        response match {
          case com.twitter.util.Return(_) =>
            __stats_remove.SuccessCounter.incr()
          case com.twitter.util.Throw(ex) =>
            __stats_remove.FailuresCounter.incr()
            __stats_remove.FailuresScope.counter(com.twitter.util.Throwables.mkString(ex): _*).incr()
        }
      }
    } catch {
      case e: org.apache.thrift.protocol.TProtocolException => {
        iprot.readMessageEnd()
        exception("Remove", seqid, org.apache.thrift.TApplicationException.PROTOCOL_ERROR, e.getMessage)
      }
      case e: Exception => com.twitter.util.Future.exception(e)
    }
  })

  private[this] object __stats_list {
    val RequestsCounter = scopedStats.scope("List").counter("requests")
    val SuccessCounter = scopedStats.scope("List").counter("success")
    val FailuresCounter = scopedStats.scope("List").counter("failures")
    val FailuresScope = scopedStats.scope("List").scope("failures")
  }

  // Handler for List: the returned Seq goes into the success field and a ListException into rce.
  addFunction("List", { (iprot: org.apache.thrift.protocol.TProtocol, seqid: Int) =>
    try {
      __stats_list.RequestsCounter.incr()
      // The Args value has no fields and is discarded; decoding still consumes the struct so that
      // readMessageEnd lines up.
      ConnectorService.List.Args.decode(iprot)
      iprot.readMessageEnd()
      (try {
        iface.list()
      } catch {
        case e: Exception => com.twitter.util.Future.exception(e)
      }).flatMap { value: Seq[com.ralvaza.connector.thrift.ConnectorInfo] =>
        reply("List", seqid, ConnectorService.List.Result(success = Some(value)))
      }.rescue {
        case e: com.ralvaza.connector.thrift.ListException =>
          reply("List", seqid, ConnectorService.List.Result(rce = Some(e)))
        case e => com.twitter.util.Future.exception(e)
      }
      .respond { response: com.twitter.util.Try[Array[Byte]] =>
        response match {
          case com.twitter.util.Return(_) =>
            __stats_list.SuccessCounter.incr()
          case com.twitter.util.Throw(ex) =>
            __stats_list.FailuresCounter.incr()
            __stats_list.FailuresScope.counter(com.twitter.util.Throwables.mkString(ex): _*).incr()
        }
      }
    } catch {
      case e: org.apache.thrift.protocol.TProtocolException => {
        iprot.readMessageEnd()
        exception("List", seqid, org.apache.thrift.TApplicationException.PROTOCOL_ERROR, e.getMessage)
      }
      case e: Exception => com.twitter.util.Future.exception(e)
    }
  })

}
