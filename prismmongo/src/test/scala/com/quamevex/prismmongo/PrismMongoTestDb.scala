package com.quamevex.prismmongo

/** The one Mongo stand-in of this module's test JVM: PrismMongoGateway.getDb is fixed on first use. */
object PrismMongoTestDb {
  private lazy val address = standin.MongoStandIn.startForSection("PrismMongo", "prismmongo-test")
  def start(): Unit = address
}
