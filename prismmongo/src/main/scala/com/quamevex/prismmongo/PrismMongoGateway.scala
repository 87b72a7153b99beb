/*
 * Builds the single MongoDatabase handle this gateway exposes, reading connection settings from
 * PrismMongoObject.conf and adding codecs for smile mongo types to the driver's default registry.
 */
package com.quamevex.prismmongo

import com.iteration3.smile.mongo.MongoGateway
import com.iteration3.smile.mongo.reader.DataConverter
import com.mongodb.MongoClient
import com.mongodb.MongoClientOptions
import com.mongodb.ServerAddress
import com.mongodb.client.MongoDatabase

object PrismMongoGateway extends MongoGateway {

    /**
     * Evaluated once when the object initialises, so the whole process shares one MongoClient and
     * its pool.
     */
    val getDb: MongoDatabase = {

        val conf = PrismMongoObject.conf

        // host, port and dbName use the Must getters, unlike the pool and timeout settings below,
        // which fall back to defaults.
        val host = conf.getStringMust("host")
        val port = conf.getIntMust("port")

        val dbName = conf.getStringMust("dbName")

        val serverAddress = new ServerAddress(host, port)

        // Unset options give 50 connections per host, a 60000 ms socket timeout and a 10000 ms
        // connect timeout.
        val options = MongoClientOptions.builder
            .codecRegistry(
                DataConverter.addCodesForSmileMongoTypes(MongoClient.getDefaultCodecRegistry() )
            )
            .connectionsPerHost( conf.getInt("connectionPerHost").getOrElse(50) )
            .socketTimeout( conf.getInt("socketTimeout").getOrElse(60000) )
            .connectTimeout( conf.getInt("connectTimeout").getOrElse(10000) )
        .build

        // Only the database handle is kept; the MongoClient is not stored in any field.
        new MongoClient( serverAddress, options).getDatabase( dbName )

    }

}
