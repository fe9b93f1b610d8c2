/*
 * Client side of the connector service over Thrift: each of the four operations turns its
 * arguments into a CALL message, hands the bytes to a Finagle service, and turns the reply bytes
 * back into a value or a failure. encodeRequest and decodeResponse do the framing with the
 * configured protocol factory, and each operation binds a DeserializeCtx in the local context
 * around the call. Declared exceptions in a reply become failed futures, stamped with serviceName
 * through setServiceName. Per-operation counters live under scopedStats and are updated after
 * responseClassifier has classified the response.
 */
package com.ralvaza.connector.thrift

/**
 * serviceName is both the stats scope prefix and the name written onto SourcedException failures;
 * an empty string turns off both. responseClassifier only decides how a completed call is counted
 * and never changes the future returned to the caller.
 */
class ConnectorService$FinagleClient(
    val service: com.twitter.finagle.Service[com.twitter.finagle.thrift.ThriftClientRequest, Array[Byte]],
    val protocolFactory: org.apache.thrift.protocol.TProtocolFactory,
    val serviceName: String,
    stats: com.twitter.finagle.stats.StatsReceiver,
    responseClassifier: com.twitter.finagle.service.ResponseClassifier
) extends ConnectorService[com.twitter.util.Future] {
  import com.twitter.finagle.SourcedException

  /**
   * Supplies defaults for everything but service: binary protocol, the name "ConnectorService", a
   * NullStatsReceiver that drops all counts, and ResponseClassifier.Default. The primary
   * constructor has no defaults of its own.
   */
  def this(
    service: com.twitter.finagle.Service[com.twitter.finagle.thrift.ThriftClientRequest, Array[Byte]],
    protocolFactory: org.apache.thrift.protocol.TProtocolFactory = com.twitter.finagle.thrift.Protocols.binaryFactory(),
    serviceName: String = "ConnectorService",
    stats: com.twitter.finagle.stats.StatsReceiver = com.twitter.finagle.stats.NullStatsReceiver
  ) = this(
    service,
    protocolFactory,
    serviceName,
    stats,
    com.twitter.finagle.service.ResponseClassifier.Default
  )

  /**
   * Frames one request as a message header of type CALL with sequence id 0, then the Args struct,
   * then the message end. The buffer starts at 512 bytes and grows as needed, and its backing
   * array can be longer than the data, so only buf.length bytes are copied out: a 37-byte message
   * yields a 37-byte array, not a 512-byte one.
   */
  protected def encodeRequest(name: String, args: com.twitter.scrooge.ThriftStruct): com.twitter.finagle.thrift.ThriftClientRequest = {
    val buf = new org.apache.thrift.transport.TMemoryBuffer(512)
    val oprot = protocolFactory.getProtocol(buf)

    oprot.writeMessageBegin(new org.apache.thrift.protocol.TMessage(name, org.apache.thrift.protocol.TMessageType.CALL, 0))
    args.write(oprot)
    oprot.writeMessageEnd()

    val bytes = java.util.Arrays.copyOfRange(buf.getArray, 0, buf.length)
    // false marks the request as not one-way, so a reply is expected.
    new com.twitter.finagle.thrift.ThriftClientRequest(bytes, false)
  }

  /**
   * Reads one reply message and either decodes the method's Result struct with codec or throws the
   * server's TApplicationException; the message name and sequence id are not compared with the
   * request.
   */
  protected def decodeResponse[T <: com.twitter.scrooge.ThriftStruct](resBytes: Array[Byte], codec: com.twitter.scrooge.ThriftStructCodec[T]): T = {
    val iprot = protocolFactory.getProtocol(new org.apache.thrift.transport.TMemoryInputTransport(resBytes))
    val msg = iprot.readMessageBegin()
    try {
      // An EXCEPTION message carries a TApplicationException in place of the Result struct, for
      // example UNKNOWN_METHOD when the server has no handler for the name.
      if (msg.`type` == org.apache.thrift.protocol.TMessageType.EXCEPTION) {
        val exception = {
          org.apache.thrift.TApplicationException.read(iprot) match {
             case sourced: SourcedException =>
               if (serviceName != "") {
                 sourced.serviceName = serviceName
               }
               sourced
             case e => e
          }
        }
        throw exception
      } else {
        codec.decode(iprot)
      }
    } finally {
      // Runs on both paths, so the message end is consumed even when the exception is thrown.
      iprot.readMessageEnd()
    }
  }

  /**
   * Used when a reply for a method with a result value has neither the success field nor a
   * declared exception set; list is the only caller, because the Unit methods treat an empty
   * Result as success. The message reads, for example, "List failed: unknown result".
   */
  protected def missingResult(name: String): org.apache.thrift.TApplicationException = {
    new org.apache.thrift.TApplicationException(
      org.apache.thrift.TApplicationException.MISSING_RESULT,
      name + " failed: unknown result")
  }

  /**
   * Mutates a SourcedException in place and returns the same instance, so it can be used inline;
   * other throwables, and every throwable when serviceName is empty, pass through unchanged.
   */
  protected def setServiceName(ex: Throwable): Throwable = {
    if (serviceName != "") {
      ex match {
        case se: SourcedException => se.serviceName = serviceName
        case _ =>
      }
    }
    ex
  }

  /**
   * With the default name a call to add increments ConnectorService/Add/requests; with an empty
   * serviceName the same counter is just Add/requests.
   */
  private[this] val scopedStats = if (serviceName != "") stats.scope(serviceName) else stats

  /**
   * A Scala object is initialised on first use, so these counters are created by the first add
   * call; FailuresScope holds one extra counter per failure type.
   */
  private[this] object __stats_add {
    val RequestsCounter = scopedStats.scope("Add").counter("requests")
    val SuccessCounter = scopedStats.scope("Add").counter("success")
    val FailuresCounter = scopedStats.scope("Add").counter("failures")
    val FailuresScope = scopedStats.scope("Add").scope("failures")
  }

  /**
   * Completes with Unit, or fails with the AddConnectorException from the reply, a
   * TApplicationException, or an error from service. The request counter is bumped first, so even
   * a call whose encoding throws is counted.
   */
  override def add(descrFile: String): com.twitter.util.Future[Unit] = {
    __stats_add.RequestsCounter.incr()
    val inputArgs = ConnectorService.Add.Args(descrFile)
    val replyDeserializer =
      { response: Array[Byte] =>
        val result = decodeResponse(response, ConnectorService.Add.Result)
        val exception: Throwable =
          // A reply with ace set becomes a failure; with ace empty the call succeeds, since Add
          // has no value to look for.
          if (result.ace.isDefined) setServiceName(result.ace.get)
          else null
        if (exception == null) com.twitter.util.Return.Unit
        else com.twitter.util.Throw(exception)
      }

    val serdeCtx = new com.twitter.finagle.thrift.DeserializeCtx[Unit](inputArgs, replyDeserializer)
    // Binds serdeCtx under DeserializeCtx.Key while the block runs, so code invoked inside it,
    // including the call to service, can find this request's arguments and reply deserializer.
    com.twitter.finagle.context.Contexts.local.let(com.twitter.finagle.thrift.DeserializeCtx.Key, serdeCtx) {
      val serialized = encodeRequest("Add", inputArgs)
      this.service(serialized)
        .flatMap { response =>
          // deserialize applies replyDeserializer to the raw bytes and yields a Try; Future.const
          // turns that into a completed future, so a declared exception becomes a failed future
          // here.
          com.twitter.util.Future.const(serdeCtx.deserialize(response))
        }
        .respond { response =>
          // The user classifier is a partial function; responses it does not match fall back to
          // ResponseClassifier.Default.
          val responseClass = responseClassifier.applyOrElse(
            com.twitter.finagle.service.ReqRep(inputArgs, response),
            com.twitter.finagle.service.ResponseClassifier.Default
          )
          responseClass match {
            case com.twitter.finagle.service.ResponseClass.Successful(_) =>
              __stats_add.SuccessCounter.incr()
            case com.twitter.finagle.service.ResponseClass.Failed(_) =>
              __stats_add.FailuresCounter.incr()
              // A response classified as Failed but carried in a Return gets only the failures
              // count, since there is no exception to name a per-type counter after.
              response match {
                case com.twitter.util.Throw(ex) =>
                  setServiceName(ex)
                  // Throwables.mkString gives the class names of the exception and its causes, so
                  // a bare AddConnectorException under the default name increments a counter under
                  // ConnectorService/Add/failures named by its class.
                  __stats_add.FailuresScope.counter(com.twitter.util.Throwables.mkString(ex): _*).incr()
                case _ =>
              }
          }
        }
    }
  }

  private[this] object __stats_update {
    val RequestsCounter = scopedStats.scope("Update").counter("requests")
    val SuccessCounter = scopedStats.scope("Update").counter("success")
    val FailuresCounter = scopedStats.scope("Update").counter("failures")
    val FailuresScope = scopedStats.scope("Update").scope("failures")
  }

  /**
   * Same request cycle as add, for Update: a reply with uce set becomes the failure, and counters
   * live under the Update scope.
   */
  override def update(descrFile: String): com.twitter.util.Future[Unit] = {
    __stats_update.RequestsCounter.incr()
    val inputArgs = ConnectorService.Update.Args(descrFile)
    val replyDeserializer =
      { response: Array[Byte] =>
        val result = decodeResponse(response, ConnectorService.Update.Result)
        val exception: Throwable =
          if (result.uce.isDefined) setServiceName(result.uce.get)
          else null
        if (exception == null) com.twitter.util.Return.Unit
        else com.twitter.util.Throw(exception)
      }

    val serdeCtx = new com.twitter.finagle.thrift.DeserializeCtx[Unit](inputArgs, replyDeserializer)
    com.twitter.finagle.context.Contexts.local.let(com.twitter.finagle.thrift.DeserializeCtx.Key, serdeCtx) {
      val serialized = encodeRequest("Update", inputArgs)
      this.service(serialized)
        .flatMap { response =>
          com.twitter.util.Future.const(serdeCtx.deserialize(response))
        }
        .respond { response =>
          val responseClass = responseClassifier.applyOrElse(
            com.twitter.finagle.service.ReqRep(inputArgs, response),
            com.twitter.finagle.service.ResponseClassifier.Default
          )
          responseClass match {
            case com.twitter.finagle.service.ResponseClass.Successful(_) =>
              __stats_update.SuccessCounter.incr()
            case com.twitter.finagle.service.ResponseClass.Failed(_) =>
              __stats_update.FailuresCounter.incr()
              response match {
                case com.twitter.util.Throw(ex) =>
                  setServiceName(ex)
                  __stats_update.FailuresScope.counter(com.twitter.util.Throwables.mkString(ex): _*).incr()
                case _ =>
              }
          }
        }
    }
  }

  private[this] object __stats_remove {
    val RequestsCounter = scopedStats.scope("Remove").counter("requests")
    val SuccessCounter = scopedStats.scope("Remove").counter("success")
    val FailuresCounter = scopedStats.scope("Remove").counter("failures")
    val FailuresScope = scopedStats.scope("Remove").scope("failures")
  }

  /**
   * Same cycle for Remove, sending provider as the only argument; a reply with rce set becomes a
   * RemoveConnectorException failure.
   */
  override def remove(provider: String): com.twitter.util.Future[Unit] = {
    __stats_remove.RequestsCounter.incr()
    val inputArgs = ConnectorService.Remove.Args(provider)
    val replyDeserializer =
      { response: Array[Byte] =>
        val result = decodeResponse(response, ConnectorService.Remove.Result)
        val exception: Throwable =
          if (result.rce.isDefined) setServiceName(result.rce.get)
          else null
        if (exception == null) com.twitter.util.Return.Unit
        else com.twitter.util.Throw(exception)
      }

    val serdeCtx = new com.twitter.finagle.thrift.DeserializeCtx[Unit](inputArgs, replyDeserializer)
    com.twitter.finagle.context.Contexts.local.let(com.twitter.finagle.thrift.DeserializeCtx.Key, serdeCtx) {
      val serialized = encodeRequest("Remove", inputArgs)
      this.service(serialized)
        .flatMap { response =>
          com.twitter.util.Future.const(serdeCtx.deserialize(response))
        }
        .respond { response =>
          val responseClass = responseClassifier.applyOrElse(
            com.twitter.finagle.service.ReqRep(inputArgs, response),
            com.twitter.finagle.service.ResponseClassifier.Default
          )
          responseClass match {
            case com.twitter.finagle.service.ResponseClass.Successful(_) =>
              __stats_remove.SuccessCounter.incr()
            case com.twitter.finagle.service.ResponseClass.Failed(_) =>
              __stats_remove.FailuresCounter.incr()
              response match {
                case com.twitter.util.Throw(ex) =>
                  setServiceName(ex)
                  __stats_remove.FailuresScope.counter(com.twitter.util.Throwables.mkString(ex): _*).incr()
                case _ =>
              }
          }
        }
    }
  }

  private[this] object __stats_list {
    val RequestsCounter = scopedStats.scope("List").counter("requests")
    val SuccessCounter = scopedStats.scope("List").counter("success")
    val FailuresCounter = scopedStats.scope("List").counter("failures")
    val FailuresScope = scopedStats.scope("List").scope("failures")
  }

  /**
   * Same cycle for List, except that the reply carries a value: the decoded Seq of ConnectorInfo
   * is the result, and a reply with neither a value nor an exception fails with missingResult.
   */
  override def list(): com.twitter.util.Future[Seq[com.ralvaza.connector.thrift.ConnectorInfo]] = {
    __stats_list.RequestsCounter.incr()
    val inputArgs = ConnectorService.List.Args()
    val replyDeserializer =
      { response: Array[Byte] =>
        val result = decodeResponse(response, ConnectorService.List.Result)
        val exception: Throwable =
          if (result.rce.isDefined) setServiceName(result.rce.get)
          else null
        // success is checked first, so a reply with both success and rce set returns the list and
        // drops the exception.
        if (result.success.isDefined) com.twitter.util.Return(result.success.get)
        else if (exception != null) com.twitter.util.Throw(exception)
        else com.twitter.util.Throw(missingResult("List"))
      }

    val serdeCtx = new com.twitter.finagle.thrift.DeserializeCtx[Seq[com.ralvaza.connector.thrift.ConnectorInfo]](inputArgs, replyDeserializer)
    com.twitter.finagle.context.Contexts.local.let(com.twitter.finagle.thrift.DeserializeCtx.Key, serdeCtx) {
      val serialized = encodeRequest("List", inputArgs)
      this.service(serialized)
        .flatMap { response =>
          com.twitter.util.Future.const(serdeCtx.deserialize(response))
        }
        .respond { response =>
          val responseClass = responseClassifier.applyOrElse(
            com.twitter.finagle.service.ReqRep(inputArgs, response),
            com.twitter.finagle.service.ResponseClassifier.Default
          )
          responseClass match {
            case com.twitter.finagle.service.ResponseClass.Successful(_) =>
              __stats_list.SuccessCounter.incr()
            case com.twitter.finagle.service.ResponseClass.Failed(_) =>
              __stats_list.FailuresCounter.incr()
              response match {
                case com.twitter.util.Throw(ex) =>
                  setServiceName(ex)
                  __stats_list.FailuresScope.counter(com.twitter.util.Throwables.mkString(ex): _*).incr()
                case _ =>
              }
          }
        }
    }
  }

}
